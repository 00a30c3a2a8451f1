/*
 * Shows the cities of one province and lets the user adjust the selection handed in by the
 * province screen. It reads the province id and name and, when both extras exist, the selected id
 * and name lists from the starting intent, then posts a GetCity request for that province. On
 * Status 0 it builds the list adapter and passes it any non-empty incoming selection. The right
 * title-bar button returns the adapter's names and ids with the province under result code 111;
 * back finishes with no result, so the caller sees it as cancelled.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeSelectCityInAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.SelectCityInModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 简历修改选择城市界面(索引城市)
 * 
 */
@ContentView(R.layout.activity_resume_select_city_in)
public class ResumeSelectCityInActivity extends BaseActivity {
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;

    // 城市
    @ViewInject(R.id.city_listview)
    private ListView listview;
    private SelectCityInModel model;

    private ResumeSelectCityInAdapter adapter;

    /**
     * 返回
     * 
     * @param v
     */
    @Event(R.id.my_titlebar_back)
    private void title_back(View v) {
        this.finish();
    }

    Context context;
    String proId;
    String proName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        LoadData();
    }

    @Event(R.id.my_titlebar_right_three)
    private void right_text_three(View v) {
        // Until the city list loads there is nothing to return, so the click is ignored and the
        // screen stays open.
        if (adapter == null) {
            return;
        }
        Log.i("==", adapter.getIds().size() + "");
        Intent intent = new Intent();
        intent.putExtra("CityName", adapter.getNames());
        intent.putExtra("CityId", adapter.getIds());
        intent.putExtra("proName", proName);
        intent.putExtra("proId", proId);
        // The province screen accepts any code other than RESULT_CANCELED; 111 also matches the
        // request code it used.
        setResult(111, intent);
        this.finish();
    }

    private ArrayList<String> id = new ArrayList<String>();

    private ArrayList<String> name = new ArrayList<String>();

    private void initView() {
        context = this;
        this.proId = this.getIntent().getStringExtra("ProId");
        this.proName = this.getIntent().getStringExtra("ProName");
        // The lists are taken only when both extras exist; otherwise the empty defaults stay.
        if (this.getIntent().hasExtra("id") && this.getIntent().hasExtra("name")) {
            id = this.getIntent().getStringArrayListExtra("id");
            name = this.getIntent().getStringArrayListExtra("name");
            Log.i("==", id + "--------" + name);
        }
        tv_title.setText("选择城市");

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 请求索引城市信息
     */
    private void LoadData() {
        RequestParams params = xUtils.getParams("Person/DictHandler.ashx");
        params.addBodyParameter("action", "GetCity");
        params.addBodyParameter("proId", proId);

        xUtils.doPost(context, params, null, null, true, false, SelectCityInModel.class,
                new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null && obj instanceof SelectCityInModel) {
                            model = (SelectCityInModel) obj;
                            if (model.Status == 0) {
                                adapter = new ResumeSelectCityInAdapter(context, model);
                                listview.setAdapter(adapter);
                                // The incoming lists are handed over only when both hold items;
                                // otherwise the adapter keeps its own lists.
                                if (id.size() > 0 && name.size() > 0) {
                                    adapter.setIds(id);
                                    adapter.setNames(name);
                                }

                            } else {
                                UIHelper.ToastMessage(model.Content);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }
}
