/*
 * Lets the user pick a city and returns it to the caller with result code 1 and the extras
 * CityName and CityId. On start it fills a province list and a city grid from one GetProvice
 * response, and shows the located city from WholeObject. Typing in the search box swaps the scroll
 * view for a result list fed by GetSearchCity requests, and only a reply matching the current text
 * is kept. Tapping a province opens SelectCityInActivity with request code 111, and
 * onActivityResult relays that pick with ProviceId and ProviceName added.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belbevia.adapter.SearchResultCityAdapter;
import cn.belbevia.adapter.SelectCityGridViewAdapter;
import cn.belbevia.adapter.SelectCityListViewAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.GetCityIdModel;
import cn.belbevia.model.SelectCityGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.CustomGridView;
import cn.belbevia.view.CustomListView;
import cn.belbevia.view.MyTextView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_city)
public class SelectCityActivity extends BaseActivity {

    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;                       //标题

    @ViewInject(R.id.customListView)
    private CustomListView customListView;

    @ViewInject(R.id.sel_gridView)
    private CustomGridView mGridView;

    @ViewInject(R.id.sel_tv_currentCity)
    private TextView tv_currentCity;

    @ViewInject(R.id.editText_search)
    private EditText search_edit;

    @ViewInject(R.id.search_result)
    private ListView listview;

    /**
     * Clear button: hidden by its own click and made visible only when a search returns at least
     * one city.
     */
    @ViewInject(R.id.clear_all_edittext)
    private MyTextView Clear_All_Edit;

    /**
     * Shown in place of the result list when a search returns an empty list.
     */
    @ViewInject(R.id.tv_noresult)
    private TextView tv_noresult;

    @ViewInject(R.id.select_city_scrollview)
    private ScrollView scrollView;

    private SelectCityListViewAdapter listAdapter;

    /**
     * Provinces response. Item1 backs the province list and Item2 backs the grid, and both click
     * handlers index into it by row position. Rows exist only after it is set, since both adapters
     * are built from it.
     */
    private SelectCityGsonModel model;
    /**
     * Last accepted search response. The result-list click handler reads its rows by position.
     */
    private GetCityIdModel cityModel;

    private SelectCityGridViewAdapter adapter;
    private SearchResultCityAdapter resCityadapter;

    /**
     * Province of the last tapped province row, overwritten by the values echoed back from
     * SelectCityInActivity before they are relayed.
     */
    String ProviceId;
    String ProviceName;

    /**
     * Set in initView. LoadData and the search requests pass it to xUtils.doPost.
     */
    Context context;

    @Event(R.id.my_titlebar_backLayout)
    private void title_back(View v) {
        finish();
    }

    //清空输入框点击事件
    @Event(R.id.clear_all_edittext)
    private void Clear_ALLEDIT_click(View view) {
        // Emptying the text fires onTextChanged with an empty string, which hides the result list
        // and shows the scroll view again.
        search_edit.setText("");
        Clear_All_Edit.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before LoadData because it assigns context, which LoadData passes to
        // the request.
        initView();
        LoadData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Backing out of SelectCityInActivity gives RESULT_CANCELED and is ignored.
        // SelectCityInActivity returns 111 on a pick, which passes this test.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 111 is the request code used when a province row starts SelectCityInActivity.
                case 111:
                    String CityName = data.getStringExtra("CityName");
                    String CityId = data.getStringExtra("CityId");
                    // The province extras come back under the lowercase keys proId and proName and
                    // leave under ProviceId and ProviceName.
                    ProviceId = data.getStringExtra("proId");
                    ProviceName = data.getStringExtra("proName");

                    Intent intent = new Intent();
                    intent.putExtra("CityName", CityName);
                    intent.putExtra("CityId", CityId);
                    intent.putExtra("ProviceId", ProviceId);
                    intent.putExtra("ProviceName", ProviceName);
                    // Same result code 1 as the other exits, so the caller can tell a
                    // province-level pick only by the two extra province keys.
                    setResult(1, intent);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {

        context = this;

        tv_title.setText("选择城市");

        // With no location model the label keeps its layout text. A model without a city shows an
        // empty string.
        if (WholeObject.getInstance().getLocationModel() != null) {
            if (WholeObject.getInstance().getLocationModel().getCurrentCity() != null) {
                tv_currentCity.setText(WholeObject.getInstance().getLocationModel().getCurrentCity());
            }else {
                tv_currentCity.setText("");
            }
        }

        tv_currentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank label means no located city, so the tap does nothing. This path sends no
                // ProviceId or ProviceName.
                if (!tv_currentCity.getText().toString().trim().isEmpty()){
                    Intent intent = new Intent();
                    if (WholeObject.getInstance().getLocationModel().getCurrentCity()!=null){
                        intent.putExtra("CityName", WholeObject.getInstance().getLocationModel().getCurrentCity());
                        intent.putExtra("CityId", WholeObject.getInstance().getLocationModel().getCurrentCityId());
                        setResult(1, intent);
                        finish();
                    }

                }
            }
        });


        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes Item1 directly, so the list adapter's rows must follow
                // Item1's order.
                ProviceId = model.RetrunValue.Item1.get(position).ProviceId;
                ProviceName = model.RetrunValue.Item1.get(position).ProviceName;
                Intent intent = new Intent(context, SelectCityInActivity.class);
                intent.putExtra("ProId", ProviceId);
                intent.putExtra("ProName", ProviceName);
                startActivityForResult(intent, 111);
            }
        });

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text: results replace the province views and a request goes out for
                // every change, so typing three characters sends three requests.
                if (s.toString() != null && !"".equals(s.toString())) {
                    listview.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    getResultCityList(s.toString());
                }else {
                    // Empty text restores the province views without a request. cityModel keeps
                    // the old response.
                    listview.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads the last search response kept in cityModel.
                intent.putExtra("CityName", cityModel.RetrunValue.get(position).CityName);
                intent.putExtra("CityId", cityModel.RetrunValue.get(position).CityId);
                setResult(1, intent);
                finish();
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Grid positions index Item2 of the same provinces response.
                intent.putExtra("CityName", model.RetrunValue.Item2.get(position).CityName);
                intent.putExtra("CityId", model.RetrunValue.Item2.get(position).CityId);
                setResult(1, intent);
                finish();
            }
        });
    }

    private void LoadData() {
        // Same endpoint as the search and city lists. The action parameter selects GetProvice.
        RequestParams params = xUtils.getParams("Person/DictHandler.ashx");
        params.addBodyParameter("action", "GetProvice");
        xUtils.doPost(context, params, null, null, true, false, SelectCityGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if (obj instanceof SelectCityGsonModel) {
                        model = (SelectCityGsonModel) obj;
                        // Status 0 is the only case that fills the views. Any other status shows
                        // Content as a toast and leaves both views empty.
                        if (model.Status == 0) {
                            adapter = new SelectCityGridViewAdapter(context, model);
                            mGridView.setAdapter(adapter);
                            listAdapter = new SelectCityListViewAdapter(context,model);
                            customListView.setAdapter(listAdapter);
                        } else {
                            UIHelper.ToastMessage(model.Content);
                        }
                    }
                }
            }

            // Errors are ignored here: the views stay empty and no message is shown.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Searches cities by keyword. Only a response for the current text replaces cityModel.
     */
    private void getResultCityList(final String keyword) {
        RequestParams params = xUtils.getParams("Person/DictHandler.ashx");
        params.addBodyParameter("action", "GetSearchCity");
        params.addBodyParameter("key", keyword);
        xUtils.doPost(context, params, null, null, true, false, GetCityIdModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    // Drops late replies. If "ab" was sent and the text is now "abc", the "ab"
                    // reply fails the equals test and leaves cityModel and the list untouched.
                    if (obj instanceof GetCityIdModel && keyword.equals(search_edit.getText().toString())) {
                        cityModel = (GetCityIdModel) obj;
                        // cityModel is replaced even when Status is non-zero, but the views change
                        // only on 0.
                        if (cityModel.Status == 0) {
                            resCityadapter = new SearchResultCityAdapter(context, cityModel);
                            listview.setAdapter(resCityadapter);
                            // An empty list hides the results and shows tv_noresult. The clear
                            // button is left as it was.
                            if (cityModel.RetrunValue.size() <= 0) {
                                tv_noresult.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            } else {
                                tv_noresult.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                // This is the only place the clear button is made visible.
                                Clear_All_Edit.setVisibility(View.VISIBLE);
                                resCityadapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
