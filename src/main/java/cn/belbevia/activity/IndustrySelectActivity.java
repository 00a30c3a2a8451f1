/*
 * Industry picker that fetches the industry list and shows it in a ListView, in single-pick or
 * multi-pick mode depending on the "type" extra. In single mode (type 1), tapping a row returns
 * its id and name at once. In any other mode, the top-right button returns the ids and names
 * gathered by the adapter. Results go back through setResult with the code taken from the
 * "resultCode" extra, so the caller decides which code it receives. getIntents must run before
 * InitView, which branches on type.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.IndustrySelectAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.IndustryGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MethedUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_industry_select_listview)
public class IndustrySelectActivity extends BaseActivity {

    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;

    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;
    @ViewInject(R.id.industry_listview)
    private ListView listview;
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;

    private int type;//请求类型 1单选行业，其他为多选
    /**
     * Used as the code argument of setResult, not as a request code; it defaults to 0.
     */
    private int resultCode;//返回的resultcode类型
    private IndustryGsonModel model;
    private Context context;
    private IndustrySelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntents();
        InitView();
        LoadData();
    }

    /**
     * 获取页面传递过来的数据
     */
    private void getIntents() {
        type = getIntent().getIntExtra("type", 1);//1单选，其他为多选
        resultCode=getIntent().getIntExtra("resultCode",0);
    }

    //初始化页面
    private void InitView() {
        context = this;
        // The confirm button is hidden in single mode because a row tap already returns the
        // choice.
        if (type == 1) {
            right_text_three.setVisibility(View.INVISIBLE);
        }else {
            right_text_three.setText("确定");
            right_text_three.setVisibility(View.VISIBLE);
        }
        title.setText("选择行业");
        if(type==1){
            // Only single mode gets a click listener; in multi mode, selection is left to the
            // adapter.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent();
                    // model is readable here because rows exist only after setViewData, which runs
                    // once model holds a Status 0 response; position indexes RetrunValue directly.
                    intent.putExtra("id", model.RetrunValue.get(position).IndustryId);
                    intent.putExtra("name",model.RetrunValue.get(position).IndustryName);
                    setResult(resultCode,intent);
                    finish();
                }
            });
        }
    }


    //加载数据
    private void LoadData() {
        MethedUtils.downAllIndustryList(context, null, defult_view, true, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                model = (IndustryGsonModel) obj;
                // A non-zero Status leaves the list without an adapter, so the confirm button then
                // just closes the screen.
                if(model.Status==0){
                    setViewData();
                }
            }
            @Override
            public void onError() {}

        });
    }
    //填充数据
    private void setViewData(){
        adapter=new IndustrySelectAdapter(context,model,type);
        listview.setAdapter(adapter);
    }
    //返回
    @Event(R.id.layout_my_titlebar_backs)
    private void back_lin(View v){
        finish();
    }

    //右上角提交按钮
    @Event(R.id.right_text_three)
    private void right_text_three(View v){
        // Closing with no adapter or no selection calls no setResult, so the caller gets the
        // default cancelled result.
        if(adapter==null  || adapter.getIds().size()==0){
            finish();
        }else {
            Intent intent=new Intent();
            intent.putExtra("ids", adapter.getIds());
            intent.putExtra("names", adapter.getNames());
            setResult(resultCode,intent);
            finish();
        }
    }

}
