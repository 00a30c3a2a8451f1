/*
 * Lists the cities of the province whose ProId and ProName arrive in the starting intent, fetched
 * with a GetCity request. Tapping a row returns result code 111 with that row's CityName and
 * CityId plus the province as proId and proName, and SelectCityActivity relays them. initView
 * reads the extras before LoadData sends proId, so the order in onCreate matters.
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
public class SelectCityInActivity extends BaseActivity {

    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    @ViewInject(R.id.city_listview)
    private ListView listview;

    /**
     * Kept so the click handler can read rows by position. Rows exist only once the adapter is
     * built from it.
     */
    private SelectCityInModel model;
    private SelectCityInAdapter adapter;

    Context context;

    /**
     * Copied from the intent in initView and sent back unchanged with the pick.
     */
    String proId;
    String proName;

    @Event(R.id.my_titlebar_backLayout)
    private void title_back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        LoadData();
    }

    private void initView() {
        context = this;
        proId = getIntent().getStringExtra("ProId");
        proName = getIntent().getStringExtra("ProName");
        tv_title.setText("选择城市");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("CityName", model.RetrunValue.get(position).CityName);
                intent.putExtra("CityId", model.RetrunValue.get(position).CityId);
                intent.putExtra("proName", proName);
                intent.putExtra("proId", proId);
                // Any code other than RESULT_CANCELED reaches SelectCityActivity's relay. The back
                // button finishes without setting a result.
                setResult(111,intent);
                finish();
            }
        });
    }

    private void LoadData() {
        RequestParams params = xUtils.getParams("Person/DictHandler.ashx");
        params.addBodyParameter("action", "GetCity");
        params.addBodyParameter("proId", proId);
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
