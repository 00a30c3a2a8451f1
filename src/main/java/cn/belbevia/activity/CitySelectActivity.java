/*
 * Lists the cities of one province, given by the "ProviceId" extra, and returns the user's choice
 * to the caller with the result code the caller passed in. In single mode (type 1), tapping a row
 * returns its id and name at once. In multi mode, the adapter holds the selection, starting from
 * the "ids" and "names" extras, and the confirm button returns both lists. The list is built only
 * after the city download reports status 0.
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

import cn.belbevia.adapter.CitySelectAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.SelectCityInModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MethedUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_industry_select_listview)
public class CitySelectActivity extends BaseActivity{
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;
    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;
    @ViewInject(R.id.industry_listview)
    private ListView listview;

    private Context context;

    private CitySelectAdapter adapter;

    private SelectCityInModel model;
    private int type;//1 单选  2多选
    /**
     * Chosen by the caller so it can tell which selection came back; it defaults to 0.
     */
    private int resultCode;
    private String ProviceId;
    private String ProviceName;

    //选中的id
    private ArrayList<String> selectIds=new ArrayList<>();
    /**
     * getIntents replaces both lists with the extras, so they become null when the caller does not
     * send "ids" or "names".
     */
    private ArrayList<String> selectNames=new ArrayList<>();
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntents();

        InitView();

        LoadData();
    }

    private void getIntents() {
        // Any value other than 1 is handled as multi-select in InitView.
        type=getIntent().getIntExtra("type", 1);
        resultCode=getIntent().getIntExtra("resultCode", 0);
        ProviceId=getIntent().getStringExtra("ProviceId");
        ProviceName=getIntent().getStringExtra("ProviceName");
        selectIds=getIntent().getStringArrayListExtra("ids");
        selectNames=getIntent().getStringArrayListExtra("names");
    }

    private void InitView() {
        context=this;

        // In single mode the confirm button stays hidden but keeps its space, because a row tap
        // already finishes the screen.
        if(type == 1) {// 单选
            right_text_three.setVisibility(View.INVISIBLE);
        } else {// 多选
            right_text_three.setText("确定");
            right_text_three.setVisibility(View.VISIBLE);
        }

        title.setText("选择城市");
        // An item listener is set only in single mode.
        if (type == 1) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // The row position is used directly as an index into model.RetrunValue, so the
                    // rows must follow the order of that list.
                    intent.putExtra("id", model.RetrunValue.get(position).CityId);
                    intent.putExtra("name", model.RetrunValue.get(position).CityName);
                    setResult(resultCode, intent);
                    finish();
                }
            });
        }

    }

    private void LoadData() {
        MethedUtils.downAllSomeCity(context,null,defult_view,true,ProviceId, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                model=(SelectCityInModel)obj;
                // For any other status, no adapter is set and the list stays empty.
                if (model.Status==0){
                    setViewData();
                }
            }
            @Override
            public void onError() {

            }
        });
    }

    private void setViewData() {
        adapter=new CitySelectAdapter(context, model, type, selectIds, selectNames);
        listview.setAdapter(adapter);
    }

    @Event(R.id.back_lin)
    private void back_lin(View v){
        finish();
    }

    @Event(R.id.right_text_three)
    private void right_text_three(View v){
        // The adapter is null until the download succeeds; confirming before that just closes the
        // screen without a result.
        if (adapter!=null){
            // An empty selection also closes the screen without setting a result, so the caller
            // keeps its previous choice.
            if (adapter.getIds().size()==0){//没有选择数据
                finish();
            }else {//有选择数据
                Intent intent=new Intent();
                intent.putExtra("ids",adapter.getIds());
                intent.putExtra("names",adapter.getNames());
                setResult(resultCode,intent);
                finish();
            }
        }else {
            finish();
        }
    }
}
