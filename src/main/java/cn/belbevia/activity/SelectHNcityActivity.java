/*
 * Lists cities from a GetCity request for a fixed province id and returns the tapped one with
 * result code 2 and the extras CityId and CityName. It reuses SelectCityInModel and
 * SelectCityInAdapter, so its rows are parsed and drawn like those of SelectCityInActivity. Unlike
 * that activity, it sends no province extras back.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belbevia.adapter.SelectCityInAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.SearchHeNanCityModel;
import cn.belbevia.model.SelectCityInModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_city_listview)
public class SelectHNcityActivity extends BaseActivity {

    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    @ViewInject(R.id.city_listview)
    private ListView listview;

    private SelectCityInAdapter adapter;
    /**
     * Set on any parsed reply. The click handler reads rows from it by position.
     */
    private SelectCityInModel model;
    private SearchHeNanCityModel hnCitymodel;

    Context context;

    @Event(R.id.my_titlebar_leftLayout)
    private void title_back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // initView sets context, which LoadData then passes on.
        initView();

        LoadData();

    }

    private void initView() {

        context = this;

        tv_title.setText("选择城市");

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("CityId", model.RetrunValue.get(position).CityId);
                intent.putExtra("CityName", model.RetrunValue.get(position).CityName);
                // Only CityId and CityName are returned here, under result code 2.
                setResult(2, intent);
                finish();
            }
        });

    }

    private void LoadData() {

        RequestParams params = xUtils.getParams("Person/DictHandler.ashx");
        params.addBodyParameter("action", "GetCity");
        // The province id is a constant string, not read from the intent.
        params.addBodyParameter("proId", "3");
        xUtils.doPost(context, params, null, null, true, false, SelectCityInModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if (obj instanceof SelectCityInModel) {
                        model = (SelectCityInModel) obj;
                        // Only Status 0 fills the list. Any other status shows Content as a toast.
                        if (model.Status == 0) {
                            adapter = new SelectCityInAdapter(context, model);
                            listview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            UIHelper.ToastMessage(model.Content);
                        }
                    }
                }
            }

            // Failures leave the list empty and show no message.
            @Override
            public void onError() {

            }
        });

    }


}
