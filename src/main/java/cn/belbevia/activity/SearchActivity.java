/*
 * Runs a job-search screen with three parts: a grid of top job functions loaded once from the
 * server, a list of saved search words, and live keyword suggestions fetched as the user types.
 * Each way of searching opens SearchResultActivity with a "keywords" extra: the search button, the
 * keyboard action, a grid tap, a history tap and a suggestion tap. Saved words live in the
 * "history_strs" preferences under "history" as one comma-joined string. SaveHistory appends to
 * that string, delectHistory clears it, and initHistory and the history click handler split it
 * back into entries. Typing swaps the scroll view for the suggestion list, and clearing the text
 * swaps it back.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belbevia.adapter.SearchPositionKeyAdapter;
import cn.belbevia.adapter.SearchXSAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.SearchPositionKeyGsonModel;
import cn.belbevia.model.SearchXSGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ArrayToListUtils;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.CustomListView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation sets the layout, ViewInject fills the view fields and Event
 * marks methods as click handlers for the given ids.
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    // 热门职位
    @ViewInject(R.id.search_gridView_xiangsou)
    private GridView gridView;
    /**
     * Hidden by initHistory when no history string is stored.
     */
    @ViewInject(R.id.layout_history_word)
    private LinearLayout layout_history_word;

    @ViewInject(R.id.job_search_Text)
    private TextView tv_search;
    /**
     * Acts as the clear button and is hidden when there is no history or after clearing.
     */
    @ViewInject(R.id.clear_all_history)
    private LinearLayout clear_all_history;

    @ViewInject(R.id.Search_All_position)
    private TextView Search_All_position;

    // 定义上下文
    Context context;
    // 搜索历史列表
    @ViewInject(R.id.search_history_list)
    private CustomListView customListView;
    // 搜索词列表
    @ViewInject(R.id.search_result_key)
    private ListView listview;

    /**
     * Holds the last word passed to SaveHistory(String), which compares and appends it.
     */
    String edittext_text;

    @ViewInject(R.id.search_edittext_titlebar)
    private EditText editText;

    @ViewInject(R.id.tv_search_noresult)
    private TextView tv_search_noresult;
    @ViewInject(R.id.search_scrollview_All)
    private ScrollView scrollView;

    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;

    // 全部职位
    @ViewInject(R.id.layout_serach_all_pos)
    private LinearLayout layout_serach_all_pos;

    // udpate gridview
    private SearchXSAdapter adapter;
    /**
     * Set by LoadData; the grid click handler reads RetrunValue at the tapped position, matching
     * the SearchXSAdapter built from the same model.
     */
    private SearchXSGsonModel XSmodel;

    // 搜索的职位
    private SearchPositionKeyAdapter keyAdapter;
    /**
     * The suggestion reply currently shown, replaced only in getResultCityList.
     */
    private SearchPositionKeyGsonModel model;

    // 搜索历史
    String history = "";
    /**
     * Fixed 20 slots, filled by initHistory only when more than 20 words are stored.
     */
    String[] newHistories = new String[20];

    @Event(R.id.Search_Back)
    private void Search_backOnClick(View v) {
        finish();
    }
    @Event(R.id.job_search_Text)
    private void SearchOnClick(View v) {
        // Both branches put the current text, so an empty box still sends a keywords extra, set to
        // "".
        Intent intent = new Intent(context, SearchResultActivity.class);
        if (editText.getText().toString().equals("")) {
            intent.putExtra("keywords", "");
        } else {
            intent.putExtra("keywords", editText.getText().toString());
        }
        startActivity(intent);
        // History is written after the result screen is started and only for non-empty text, so
        // empty searches never add an entry.
        if(!editText.getText().toString().isEmpty()){
            SaveHistory();
        }
    }

    @Event(R.id.clear_all_history)
    private void clear_all_historyOnClick(View v)
    {
        //设置customlistview 的 Adapter空，让列表为空
        customListView.setAdapter(null);

        // Setting the adapter to null empties the visible list at once, and delectHistory then
        // removes the stored string so the next initHistory shows nothing.
        delectHistory();
        clear_all_history.setVisibility(View.GONE);
    }
    @Event(R.id.Search_All_position)
    private void Search_All_positionOnClick(View v) {
        IntentUtils.Go(context, SearchMorePosActivity.class);
    }

    @Event(R.id.layout_serach_all_pos)
    private void Search_all_pos(View view){
        // Changes the background of Search_All_position, then opens the same screen as that view's
        // own click handler.
        Search_All_position.setBackgroundResource(R.drawable.text_selector);
        IntentUtils.Go(context,SearchMorePosActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run first because it sets context, which LoadData passes to the request.
        super.onCreate(savedInstanceState);
        //初始化控件和监听
        init();
        //初始化历史 并 加载数据
        initHistory();
        LoadData(default_view);
    }

    private void init() {
        context = this;

        // 关键字搜索
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // This call replaces the SEARCH option set just above, so the keyboard shows the DONE
        // action that the listener checks.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Triggers on the DONE action or on an Enter key-down; event is null for plain IME
                // actions, hence the null check. Returning false leaves the default handling of
                // the action in place.
                if ((actionId == EditorInfo.IME_ACTION_DONE)
                        || (actionId == EditorInfo.IME_ACTION_DONE)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("keywords", editText.getText().toString());
                    startActivity(intent);
                    if (!editText.getText().toString().isEmpty()) {
                        SaveHistory();
                    }
                }
                return false;
            }
        });
        // 编辑输入框
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据输入的关键词异步获取提示岗位
                if (s.toString() != null && !"".equals(s.toString())) {
                    // Non-empty text shows the suggestion list in place of the scroll view and
                    // sends one request per change; stale replies are dropped in
                    // getResultCityList.
                    listview.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    getResultCityList(s.toString());
                } else {
                    // Empty text hides both the suggestion list and the no-result notice and
                    // brings back the history and grid area.
                    listview.setVisibility(View.GONE);
                    tv_search_noresult.setVisibility(View.GONE);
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

        // 职位查询
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, SearchResultActivity.class);
                // The keyword is the JobFuncName at the tapped position; grid searches are not
                // added to history.
                intent.putExtra("keywords", XSmodel.RetrunValue.get(position).JobFuncName);
                startActivity(intent);
            }
        });
        // 历史查询
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-reads and splits the stored string the same way initHistory does, so
                // positions line up with the list. For example, "java,android," splits to
                // ["java","android"] because Java's split drops trailing empty strings, and a tap
                // at position 1 yields "android".
                String longhistory = getSharedPreferences("history_strs", MODE_PRIVATE).getString(
                        "history", "");
                String[] split = (longhistory).split(",");
                ArrayList<String> historyName =ArrayToListUtils.StringArrayToList(split);

                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("keywords", historyName.get(position));
                System.out.println("---huoquzhi---"+historyName.get(position));
                startActivity(intent);
            }
        });

        // 关键字查询
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击了关键字前往职位列表页
                Intent intent = new Intent(context, SearchResultActivity.class);
                // model is replaced only together with the list adapter, which is built from it.
                // Positions match the response currently shown.
                intent.putExtra("keywords", model.RetrunValue.get(position).Word);
                startActivity(intent);
                // Saves the tapped suggestion word itself, not the partial text in the box.
                if(!model.RetrunValue.get(position).Word.isEmpty()){
                    SaveHistory(model.RetrunValue.get(position).Word);
                }

            }
        });
    }

    // 加载LoadData
    private void LoadData(View v) {
        // Posts action GetJobFunTopList and hands default_view to doPost with the request. A
        // BaseGsonModel reply is shown as a toast. A SearchXSGsonModel reply with Status 0
        // rebuilds the grid adapter. onError does nothing.
        RequestParams params = xUtils.getParams("Person/PositionHandler.ashx");
        params.addBodyParameter("action", "GetJobFunTopList");
        xUtils.doPost(context, params, null, v, true, false, SearchXSGsonModel.class, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        // 错误返回
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    } else if (obj instanceof SearchXSGsonModel) {
                        // 正确返回
                        XSmodel = (SearchXSGsonModel) obj;
                        if (XSmodel.Status == 0) {
                            adapter = new SearchXSAdapter(context, XSmodel);
                            gridView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    // 搜索历史记录
    private void SaveHistory() {
        // Saves whatever is currently in the search box.
        SaveHistory(editText.getText().toString());
    }

    /**
     * Splits the stored string on commas and returns early if any entry equals word; otherwise it
     * appends word plus a comma. For example, with "java," stored, "php" gives "java,php,", while
     * "java" leaves the string unchanged. New words go to the end, so the list shows the oldest
     * first.
     */
    private void SaveHistory(String word) {
           edittext_text = word;
            SharedPreferences sp = getSharedPreferences("history_strs", MODE_PRIVATE);

        //取出旧的
        String save_Str = sp.getString("history", "");
        //判断是否相等
            String[] historyArrays = save_Str.split(",");

            for (int i = 0; i < historyArrays.length; i++) {
                if(historyArrays[i].equals(edittext_text))
                {

                    return;
                }
            }

        //拼接内容，加上逗号
        StringBuilder sb = new StringBuilder(save_Str);
        sb.append(edittext_text + ",");

        //保存
           sp.edit().putString("history", sb.toString()).commit();

    }

    /**
     * 去除搜索历史
     *
     */
    private void delectHistory() {
        // clear removes every key in the "history_strs" file, not only "history".
        SharedPreferences sp = getSharedPreferences("history_strs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.clear();
        editor.commit();
    }

    /**
     * 初始化搜索历史
     */
    private void initHistory() {

        String longhistory = getSharedPreferences("history_strs", MODE_PRIVATE).getString("history",
                "");

        // An empty string hides the clear button and the whole history section.
        if (longhistory.length() <= 0) {
            clear_all_history.setVisibility(View.GONE);
            layout_history_word.setVisibility(View.GONE);
        } else {
            clear_all_history.setVisibility(View.VISIBLE);
        }

        // An empty string splits to a single empty entry, so the adapter still gets one row, but
        // the section around it is hidden.
        String[] split = (longhistory).split(",");
        // 将搜索历史插入到adapter中

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                R.layout.search_history_item,
                R.id.search_history_item_textview,
                split);

        // 如果超过了20个，则抛弃
        if (split.length > 20) {
            // 截取数组前20个
            System.arraycopy(split, 0, newHistories, 0, 20);
            System.out.println("---newhistorys--" + newHistories.length);
            // 传出去的数组要是名字数组newHistories
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                    newHistories);

        }
        // Gets the search_history_item adapter with every saved word. With more than 20 words it
        // instead gets the platform simple_list_item_1 adapter holding the first 20, which are the
        // oldest since SaveHistory appends.
        customListView.setAdapter(adapter);
    }

    // 搜索关键字
    private void getResultCityList(final String keyword) {
        // Posts action GetSearchKeyWords with the typed text; onError does nothing.
        RequestParams params = xUtils.getParams("Person/PositionHandler.ashx");
        params.addBodyParameter("action", "GetSearchKeyWords");
        // Each successful response for the current text replaces model and keyAdapter. keyword is handed to the adapter with the
        // results.
        params.addBodyParameter("KeyWords", keyword);
        xUtils.doPost(context, params, null, null, true, false,
                SearchPositionKeyGsonModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null) {
                            if (obj instanceof BaseGsonModel) {
                                // 错误返回
                                UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                            } else if (obj instanceof SearchPositionKeyGsonModel) {
                                // 正确返回
                                SearchPositionKeyGsonModel result = (SearchPositionKeyGsonModel) obj;
                                // Drops the reply if the box no longer holds the keyword it was
                                // sent for, so a late reply for "ja" cannot overwrite the
                                // suggestions for "jav".
                                if (!keyword.equals(editText.getText().toString())) {
                                    return;
                                }
                                // A non-zero Status keeps the previous model and adapter and only
                                // shows Content as a toast.
                                if (result.Status == 0) {
                                    model = result;

                                    keyAdapter = new SearchPositionKeyAdapter(
                                            context, model, keyword);
                                    listview.setAdapter(keyAdapter);
                                    // An empty result swaps the list for the no-result notice;
                                    // otherwise the list is shown and the notice hidden.
                                    if (model.RetrunValue.size() <= 0)
                                    {
                                        listview.setVisibility(View.GONE);
                                        tv_search_noresult.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        tv_search_noresult.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);
                                        keyAdapter.notifyDataSetChanged();
                                    }
                                }
                                else {
                                    UIHelper.ToastMessage(result.Content);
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
