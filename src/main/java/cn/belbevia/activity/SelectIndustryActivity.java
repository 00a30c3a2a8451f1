/*
 * Loads industries with a GetIndustry request and returns the tapped one with result code 101 as
 * IndustryId and IndustryName. defult_view is passed to xUtils.doPost with the request. The list's
 * click handler reads the model that the reply callback stores.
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

import cn.belbevia.adapter.IndustryAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.IndustryGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_city_listview)
public class SelectIndustryActivity extends BaseActivity {

    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;

    @ViewInject(R.id.city_listview)
    private ListView listview;

    /**
     * Passed to xUtils.doPost, which decides how it is shown.
     */
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;


    private IndustryAdapter adapter;
    private IndustryGsonModel model;

    Context context;

    @Event(R.id.my_titlebar_leftLayout)
    private void backOnClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InitView runs first so that context is set before LoadData uses it.
        InitView();
        LoadData();
    }

    private void InitView() {
        context = this;
        tv_title.setText("选择行业");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes RetrunValue, matching the adapter rows built from the same
                // model.
                intent.putExtra("IndustryId", model.RetrunValue.get(position).IndustryId);
                intent.putExtra("IndustryName", model.RetrunValue.get(position).IndustryName);
                setResult(101, intent);
                finish();
            }
        });
    }

    private void LoadData() {
        RequestParams params = xUtils.getParams("Person/DictHandler.ashx");
        params.addBodyParameter("action", "GetIndustry");
        xUtils.doPost(context, params, null, defult_view, true, false, IndustryGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    // The BaseGsonModel test runs first, so a reply of that type only shows its
                    // Content and stores nothing.
                    if (obj instanceof BaseGsonModel) {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    } else if (obj instanceof IndustryGsonModel) {
                        model = (IndustryGsonModel) obj;
                        // A non-zero Status stores the model but leaves the list without an
                        // adapter.
                        if (model.Status == 0) {
                            adapter = new IndustryAdapter(context, model);
                            listview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // Errors are ignored here and the list stays empty.
            @Override
            public void onError() {

            }
        });
    }
}
