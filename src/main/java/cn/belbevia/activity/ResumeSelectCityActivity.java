/*
 * Lets the user pick intended cities for a resume and hands their ids and names back to the
 * caller. On create it posts a GetProvice request, and the one reply feeds both the hot-city grid
 * (Item2) and the province index list (Item1). The grid adapter's ids and names lists hold the
 * selection, which is shared by every path: grid cell clicks, the current-city button,
 * search-result picks and the lists returned from the province screen (request 111) all edit or
 * replace them. The right title-bar button sends those lists back with result code 1. Typing in
 * the search box swaps the scroll view for a result list filled by a GetSearchCity request.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belbevia.adapter.SearchResultCityAdapter;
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

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 简历修改选择城市界面(选择意向城市)
 *
 */
@ContentView(R.layout.content_resume_select_city)
public class ResumeSelectCityActivity extends BaseActivity {
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    // 当前城市的按钮
    @ViewInject(R.id.sel_tv_currentCity)
    private TextView tv_currentCity;

    /**
     * Clear button for the search box; it is shown once a search returns results and hidden again
     * when the text is cleared or a result is picked.
     */
    @ViewInject(R.id.clear_all_edittext)
    private MyTextView Clear_All_Edit;

    // 热门城市列表
    @ViewInject(R.id.sel_gridView)
    private CustomGridView mGridView;
    /**
     * Null until the province request succeeds; it holds the selection lists for the whole screen.
     */
    private SelectCityGridViewAdapter adapter;
    /**
     * Reply of the GetProvice request; Item1 holds the provinces for the index list and Item2 the
     * hot cities for the grid, at the same positions the views report.
     */
    private SelectCityGsonModel model;

    // 索引
    @ViewInject(R.id.customListView)
    private CustomListView customListView;
    private SelectCityListViewAdapter listAdapter;

    // 搜索
    @ViewInject(R.id.editText_search)
    private EditText search_edit;

    /**
     * Toggle state of the current-city button: 0 means its city is not selected through the
     * button, 1 means it is; each click flips it.
     */
    private int i = 0;

    /**
     * 返回
     *
     * @param v
     */
    @Event(R.id.my_titlebar_back)
    private void title_back(View v) {
        this.finish();
    }

    @Event(R.id.clear_all_edittext)
    private void Clear_ALLEDIT_click(View view) {
        // Setting empty text fires onTextChanged with empty text, which brings the grid view back
        // and sends no request.
        search_edit.setText("");
        Clear_All_Edit.setVisibility(View.GONE);
    }

    @Event(R.id.my_titlebar_right_three)
    private void right_text_three(View v) {

        Intent intent = new Intent();
        // Sends the live selection lists, or empty lists when the province data never loaded and
        // no adapter exists.
        intent.putExtra("CityName", adapter != null ? adapter.getNames() : new ArrayList<String>());
        intent.putExtra("CityId", adapter != null ? adapter.getIds() : new ArrayList<String>());
        setResult(1, intent);

        this.finish();

    }

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        LoadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pressing back without setResult returns RESULT_CANCELED and leaves the selection
        // unchanged.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 111 is the request code used when a province row opens the city screen.
                case 111: {
                    ArrayList<String> id = data.getStringArrayListExtra("CityId");
                    ArrayList<String> name = data.getStringArrayListExtra("CityName");
                    // The returned lists replace the selection wholesale, but only when both hold
                    // items: if the user confirms the province screen with nothing ticked, the
                    // earlier selection stays as it was.
                    if (id.size() > 0 && name.size() > 0) {
                        adapter.setIds(id);
                        adapter.setNames(name);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    String ProviceId;
    String ProviceName;

    /**
     * Fills the current-city label from the shared location model and wires the listeners for the
     * current-city button, the province list, the search box and the result list.
     */
    private void initView() {
        context = this;
        tv_title.setText("选择城市");

        // With no location model the label keeps its layout text; with a model but no city name it
        // is blanked, and the click handler below then does nothing.
        if (WholeObject.getInstance().getLocationModel() != null) {
            if (WholeObject.getInstance().getLocationModel().getCurrentCity() != null) {
                tv_currentCity.setText(WholeObject.getInstance().getLocationModel().getCurrentCity());
            } else {
                tv_currentCity.setText("");
            }
        }

        tv_currentCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!tv_currentCity.getText().toString().trim().isEmpty()) {
                    // Selecting replaces the whole selection with the single current city rather
                    // than adding to it; with three hot cities chosen, one click leaves only the
                    // current city in both lists.
                    if (i == 0) {
                        ArrayList<String> listId = new ArrayList<String>();
                        ArrayList<String> listName = new ArrayList<String>();
                        listId.add(WholeObject.getInstance().getLocationModel().getCurrentCityId());
                        listName.add(WholeObject.getInstance().getLocationModel().getCurrentCity());
                        adapter.setIds(listId);
                        adapter.setNames(listName);
                        // Mode "3" makes getView color the grid cell whose id matches the current
                        // city id.
                        adapter.deleteId("3");
                        adapter.notifyDataSetChanged();
                        tv_currentCity.setBackgroundColor(getResources().getColor(R.color.job_color_title));
                        i = 1;
                    } else {
                        // Deselecting removes the current city by value from the live lists and
                        // keeps any other picks.
                        adapter.getIds().remove(WholeObject.getInstance().getLocationModel().getCurrentCityId());
                        adapter.getNames().remove(WholeObject.getInstance().getLocationModel().getCurrentCity());
                        tv_currentCity.setBackgroundColor(Color.TRANSPARENT);
                        // Any non-empty mode other than "3" makes getView set each cell
                        // transparent after its id-matching pass, so only the search-pick pass
                        // that follows can color a cell again.
                        adapter.deleteId("4");
                        adapter.notifyDataSetChanged();
                        i = 0;
                    }
                }
            }
        });

        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions map straight onto Item1, because the list adapter is built from
                // the same model.
                ProviceId = model.RetrunValue.Item1.get(position).ProviceId;
                ProviceName = model.RetrunValue.Item1.get(position).ProviceName;
                Intent intent = new Intent(context, ResumeSelectCityInActivity.class);
                intent.putExtra("ProId", ProviceId);
                intent.putExtra("ProName", ProviceName);
                // The selection is forwarded only when both lists hold items; otherwise the city
                // screen starts with its own empty lists.
                if (adapter.getIds().size() > 0 && adapter.getNames().size() > 0) {
                    Log.i("==", adapter.getIds().size() + "--------" + adapter.getNames().size());
                    intent.putStringArrayListExtra("id", adapter.getIds());
                    intent.putStringArrayListExtra("name", adapter.getNames());
                }
                // The reply comes back in onActivityResult under this request code.
                startActivityForResult(intent, 111);
            }
        });

        // 搜索
        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every text change sends its own search request, and only the response for the
                // current text fills the list. Empty text returns to the hot-city and province view.
                if (s.toString() != null && !("".equals(s.toString()))) {
                    listview.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    getResultCityList(s.toString());
                } else {
                    listview.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 选择所要更换的城市
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a result returns to the grid view; clearing the text repeats this
                // visibility switch through onTextChanged and sends no request.
                listview.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                Clear_All_Edit.setVisibility(View.GONE);
                search_edit.setText("");
                ArrayList<String> listId = new ArrayList<String>();
                ArrayList<String> listName = new ArrayList<String>();
                // Position indexes cityModel, the reply that last filled this list; the picked
                // city is appended to the live selection lists, and the five-item count is checked
                // only in grid cell clicks.
                listId.add(cityModel.RetrunValue.get(position).CityId);
                listName.add(cityModel.RetrunValue.get(position).CityName);
                adapter.getIds().addAll(listId);
                adapter.getNames().addAll(listName);
                // addId records the pick so getView colors its grid cell, and the current-city
                // button as well when the pick is the current city.
                adapter.addId(cityModel.RetrunValue.get(position).CityId);
                adapter.notifyDataSetChanged();

            }
        });

        // Cell clicks are handled by the listener getView sets on each cell view.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @ViewInject(R.id.select_city_scrollview)
    private ScrollView scrollView;

    @ViewInject(R.id.search_result)
    private ListView listview;

    @ViewInject(R.id.tv_noresult)
    private TextView tv_noresult;

    private SearchResultCityAdapter resCityadapter;

    /**
     * On Status 0 both adapters are built from the same model; any other status shows the server's
     * Content as a toast, and onError does nothing, so adapter stays null.
     */
    private void LoadData() {

        RequestParams params = xUtils.getParams("Person/DictHandler.ashx");
        params.addBodyParameter("action", "GetProvice");

        xUtils.doPost(context, params, null, null, true, false, SelectCityGsonModel.class,
                new xUtilsCallBack() {

                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null && obj instanceof SelectCityGsonModel) {
                            model = (SelectCityGsonModel) obj;
                            if (model.Status == 0) {
                                adapter = new SelectCityGridViewAdapter(context, model);
                                mGridView.setAdapter(adapter);

                                listAdapter = new SelectCityListViewAdapter(context, model);
                                customListView.setAdapter(listAdapter);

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

    /**
     * * 获取该搜索字符的城市列表
     */

    private GetCityIdModel cityModel;

    private void getResultCityList(final String ky) {
        RequestParams params = xUtils.getParams("Person/DictHandler.ashx");
        params.addBodyParameter("action", "GetSearchCity");
        params.addBodyParameter("key", ky);

        xUtils.doPost(context, params, null, null, true, false, GetCityIdModel.class,
                new xUtilsCallBack() {

                    @Override
                    public void onSuccess(Object obj) {
                        // A request goes out on every keystroke, so replies can arrive out of
                        // order; a reply is used only while ky still equals the box's text, so
                        // after fast typing of "ab" a late reply for "a" is dropped.
                        if (obj != null && obj instanceof GetCityIdModel && ky.equals(search_edit.getText().toString())) {
                            cityModel = (GetCityIdModel) obj;
                            if (cityModel.Status == 0) {
                                resCityadapter = new SearchResultCityAdapter(context, cityModel);
                                listview.setAdapter(resCityadapter);
                                // An empty result shows the no-result label in place of the list;
                                // a non-empty one also reveals the clear button.
                                if (cityModel.RetrunValue.size() <= 0) {
                                    tv_noresult.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                } else {
                                    tv_noresult.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                    Clear_All_Edit.setVisibility(View.VISIBLE);
                                    resCityadapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Grid adapter for hot cities that also owns the selection: ids and names are parallel lists,
     * clickedList marks selected positions, and currentId and listId carry highlight requests from
     * the current-city button and from search picks.
     */
    class SelectCityGridViewAdapter extends BaseAdapter {

        Context context;
        private SelectCityGsonModel model;// 数据源

        /**
         * One 0/1 selected flag per grid position, sized for ten cells; getView only sets flags
         * for matching ids, while cell clicks toggle them.
         */
        private int[] clickedList = new int[10];// 背景色
        private String currentId;// 为"3"时高亮当前城市，其他值清除背景色

        /**
         * Parallel to names: entry k of each list describes the same city.
         */
        private ArrayList<String> ids = new ArrayList<String>();
        private ArrayList<String> names = new ArrayList<String>();

        private int clickTemp;

        public SelectCityGridViewAdapter(Context context, SelectCityGsonModel model) {
            this.context = context;
            this.model = model;

            clickTemp = -1;
            for (int i = 0; i < 10; i++) {
                clickedList[i] = 0;
            }
        }

        /**
         * Stores the caller's list itself, so later edits through either reference show in both.
         */
        public void setIds(ArrayList<String> ids) {
            this.ids = ids;
        }

        public void setNames(ArrayList<String> names) {
            this.names = names;
        }

        /**
         * Returns the live list; the activity adds to and removes from it directly.
         */
        public ArrayList<String> getIds() {
            return ids;
        }

        public ArrayList<String> getNames() {
            return names;
        }

        public void setSeclection(int posiTion) {
            this.clickTemp = posiTion;
        }

        /**
         * Stores a mode string read by getView: "3" colors the current city's cell, and any other
         * non-empty value clears cell backgrounds.
         */
        public void deleteId(String position) {
            this.currentId = position;
        }

        private String listId;

        /**
         * Stores the id of the city last picked from search results, which getView colors in the
         * grid.
         */
        public void addId(String position) {
            this.listId = position;
        }

        @Override
        public int getCount() {
            // Cells come from Item2, the hot-city part of the province reply.
            return model.RetrunValue.Item2.size();
        }

        @Override
        public Object getItem(int position) {
            return model.RetrunValue.Item2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Recycled views keep their earlier background; it is reset to transparent below only
            // when the selection lists are non-empty.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.select_hot_city_item,
                        null);
                holder.tv_cityName = (TextView) convertView.findViewById(R.id.select_hot_city_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_cityName.setText(model.RetrunValue.Item2.get(position).CityName);
            // A cell is colored if its CityId appears anywhere in ids; with ids ["12","40"], the
            // cell for city "40" is colored and flagged selected.
            if (ids.size() > 0 && names.size() > 0) {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                for (int i = 0; i < ids.size(); i++) {
                    if (ids.get(i).equals(model.RetrunValue.Item2.get(position).CityId)) {
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.job_color_title));
                        clickedList[position] = 1;
                    }
                }
            }
            if (!TextUtils.isEmpty(currentId)) {// 当传进来的参数不为空时
                if (currentId.equals("3")) {
                    if (model.RetrunValue.Item2.get(position).CityId
                            .equals(WholeObject.getInstance().getLocationModel()
                                    .getCurrentCityId())) {
                        convertView.setBackgroundColor(getResources().getColor(
                                R.color.job_color_title));
                    }
                } else {
                    convertView.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            // A search pick also colors the current-city button when it is the current city.
            if (!TextUtils.isEmpty(listId)) {
                if (listId.equals(model.RetrunValue.Item2.get(position).CityId)) {
                    convertView.setBackgroundColor(getResources()
                            .getColor(R.color.job_color_title));
                    clickedList[position] = 1;
                    if (WholeObject.getInstance().getLocationModel() != null
                            && listId.equals(WholeObject.getInstance().getLocationModel()
                            .getCurrentCityId())) {
                        tv_currentCity.setBackgroundColor(getResources().getColor(
                                R.color.job_color_title));
                    }
                }
            }

            // Final copy so the click listener can recolor this very cell.
            final View finalConvertView = convertView;
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Flag 0 selects and 1 deselects; selecting stops at five, so with five ids
                    // already held the toast shows and nothing changes.
                    if (clickedList[position] == 0) {
                        if (ids.size() >= 5) {
                            UIHelper.ToastMessage("最多选择五项");
                        } else {
                            finalConvertView.setBackgroundColor(getResources().getColor(
                                    R.color.job_color_title));
                            clickedList[position] = 1;
                            ids.add(model.RetrunValue.Item2.get(position).CityId);
                            names.add(model.RetrunValue.Item2.get(position).CityName);

                            // If the clicked cell is the current city, the current-city button is
                            // colored too.
                            if (WholeObject.getInstance().getLocationModel() != null) {
                                if (WholeObject.getInstance().getLocationModel().getCurrentCityId() != null) {
                                    for (int i = 0; i < ids.size(); i++) {
                                        if (model.RetrunValue.Item2
                                                .get(position).CityId
                                                .equals(WholeObject.getInstance()
                                                        .getLocationModel().getCurrentCityId())) {
                                            tv_currentCity.setBackgroundColor(getResources()
                                                    .getColor(R.color.job_color_title));
                                        }
                                    }

                                }
                            }

                        }
                    } else {
                        finalConvertView.setBackgroundColor(Color.TRANSPARENT);
                        clickedList[position] = 0;
                        // ArrayList.remove(Object) drops the first equal entry, so the id and name
                        // lists stay aligned only while each city appears once.
                        ids.remove(model.RetrunValue.Item2.get(position).CityId);
                        names.remove(model.RetrunValue.Item2.get(position).CityName);
                        if (WholeObject.getInstance().getLocationModel() != null) {
                            if (WholeObject.getInstance().getLocationModel().getCurrentCityId() != null) {
                                if (model.RetrunValue.Item2.get(position).CityId
                                        .equals(WholeObject.getInstance().getLocationModel()
                                                .getCurrentCityId())) {
                                    tv_currentCity.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                        }

                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            private TextView tv_cityName;
        }

    }
}
