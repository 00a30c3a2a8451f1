/*
 * Job keyword search screen with three ways to pick a keyword: a grid of popular job functions
 * loaded by "GetJobFunTopList", a history of past searches, and live suggestions from
 * "getKeywordTotal" while the user types. The search button, the keyboard's search key, and taps
 * on suggestions or history items all open SearchResultActivitys with a "keywords" extra. History
 * is a single comma-joined string under "history" in the "history_strs" preferences. SaveHistory
 * appends to it, initHistory splits and shows it, and delectHistory clears it. setConvertView
 * stores context, which the later handlers use.
 */
package com.belbevia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ArrayToListUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.CustomGridView;
import cn.belbevia.view.CustomListView;
import cn.belbevia.view.MyTextView;

import com.belbevia.adapter.SearchPositionKeyAdapter;
import com.belbevia.adapter.SearchXsAdapter;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.SearchPositionKeyGsonModel;
import com.belbevia.model.SearchXsGsonModel;
import com.belbevia.utils.xUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_search)
public class SearchActivity extends BaseActivity {
    @ViewInject(R.id.search_titlebar_back)
    private MyTextView search_titlebar_back;
    @ViewInject(R.id.search_edittext_titlebar)
    private EditText edittext;
    @ViewInject(R.id.job_search_Text)
    private TextView tv_search;
    @ViewInject(R.id.search_gridview)
    private CustomGridView gridView;
    @ViewInject(R.id.clear_all_history)
    private LinearLayout clear_all_history;

    @ViewInject(R.id.search_result_key)
    private ListView listView;
    @ViewInject(R.id.search_history_list)
    private CustomListView customListView;
    @ViewInject(R.id.search_scrollview_All)
    private ScrollView scrollView;
    @ViewInject(R.id.layout_history_word)
    private LinearLayout layout_history_word;
    /**
     * Set in setConvertView and used for intents, adapters and requests. It is also cast to
     * Activity to hide the keyboard.
     */
    Context context;
    private SearchXsGsonModel xsModel;
    private SearchXsAdapter xsAdapter;
    private SearchPositionKeyAdapter keyAdapter;
    /**
     * Latest suggestion reply that still matched the input. The suggestion click uses the row
     * position as an index into its RetrunValue, so it must stay the same object the list adapter
     * was built from.
     */
    private SearchPositionKeyGsonModel keyModel;
    String edittext_text;

    @Event(R.id.search_titlebar_back)
    private void search_titlebar_back(View v) {
        finish();
    }

    /**
     * editor.clear empties the whole "history_strs" file, not only the "history" key. Only the
     * clear button is hidden here; layout_history_word keeps its visibility.
     */
    @Event(R.id.clear_all_history)
    private void clear_all_history(View v) {
        customListView.setAdapter(null);
        delectHistory();
        clear_all_history.setVisibility(View.GONE);
    }

    /**
     * Empty input still opens the results with an empty keyword, but only non-empty text is saved
     * to history.
     */
    @Event(R.id.job_search_Text)
    private void SearchOnClick(View v) {
        Intent intent = new Intent(context, SearchResultActivitys.class);
        if (edittext.getText().toString().equals("")) {
            intent.putExtra("keywords", "");
            startActivity(intent);
        } else {
            intent.putExtra("keywords", edittext.getText().toString());
            startActivity(intent);
            SaveHistory();
        }
    }

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
        context = this;
    }

    @Override
    protected void initCreate() {

    }

    @Override
    protected void initView() {
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true), so other editor actions keep
                // their default handling. The keyboard is hidden before the same logic the search
                // button runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService
                            (Context.INPUT_METHOD_SERVICE);//隐藏软键盘
                    imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    Intent intent = new Intent(context, SearchResultActivitys.class);
                    if (edittext.getText().toString().equals("")) {
                        intent.putExtra("keywords", "");
                        startActivity(intent);
                    } else {
                        intent.putExtra("keywords", edittext.getText().toString());
                        startActivity(intent);
                        SaveHistory();
                    }
                    return true;
                }
                return false;
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text swaps the history scroll view for the suggestion list and queries
                // the server in upper case, so "java" is sent as "JAVA". Clearing the text removes
                // the suggestions and shows the history again.
                if (s.toString() != null && !"".equals(s.toString())) {
                    listView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    String ss = s.toString().toUpperCase();
                    getResultCityList(ss);
                } else {
                    listView.setAdapter(null);
                    listView.setVisibility(View.GONE);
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, SearchResultActivitys.class);
                // The row position is used directly as the index into keyModel.RetrunValue.
                intent.putExtra("keywords", keyModel.RetrunValue.get(position).SearchKey);
                System.out.println("---key--->" + keyModel.RetrunValue.get(position).SearchKey);
                startActivity(intent);
            }
        });
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preferences are read and split again rather than taken from the adapter. The
                // position therefore maps to the same split order that initHistory showed, as long
                // as nothing was saved since then.
                SharedPreferences sp = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
                String[] histories = sp.getString("history", "").split(",");
                ArrayList<String> historyName = ArrayToListUtils.StringArrayToList(histories);
                Intent intent3 = new Intent(context, SearchResultActivitys.class);
                intent3.putExtra("keywords", historyName.get(position));
                System.out.println("---huoquzhi---" + historyName.get(position));
                startActivity(intent3);
            }
        });
    }

    @Override
    protected void initData() {
        LoadData();
        initHistory();
    }

    /**
     * No progress text is passed. Only a Status 0 reply fills the grid, and a BaseGsonModel reply
     * shows its message.
     */
    private void LoadData() {
        RequestParams params = xUtils.getInstance().getParams("Company/ResumeHandler.ashx");
        params.addBodyParameter("action", "GetJobFunTopList");
        xUtils.getInstance().doPost(context, params, null, null, null, false, false, SearchXsGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof BaseGsonModel) {
                    UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                } else if (obj instanceof SearchXsGsonModel) {
                    xsModel = (SearchXsGsonModel) obj;
                    if (xsModel.Status == 0) {
                        xsAdapter = new SearchXsAdapter(context, xsModel);
                        gridView.setAdapter(xsAdapter);
                        xsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fixed 20-slot buffer that initHistory fills when there are more than 20 stored entries.
     */
    String[] newHistories = new String[20];

    /**
     * Each distinct search is appended with a trailing comma, so the stored value goes "" to
     * "java," to "java,php,". split drops trailing empty strings, which turns "java,php," into
     * [java, php]. The duplicate check compares the exact text with each entry. Text that contains
     * a comma is stored as several entries. commit writes synchronously.
     */
    private void SaveHistory() {
        edittext_text = edittext.getText().toString();
        SharedPreferences sp = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
        String save_Str = sp.getString("history", "");
        String[] historyArrays = save_Str.split(",");
        for (int i = 0; i < historyArrays.length; i++) {
            if (historyArrays[i].equals(edittext_text)) {
                return;
            }
        }
        StringBuilder sb = new StringBuilder(save_Str);
        sb.append(edittext_text + ",");
        sp.edit().putString("history", sb.toString()).commit();
    }

    private void delectHistory() {
        SharedPreferences sp = getSharedPreferences("history_strs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
    String history = "";

    private void initHistory() {
        String longhistory = getSharedPreferences("history_strs", Context.MODE_PRIVATE).getString("history", "");
        // An empty store hides the clear button and the history section. "".split(",") still gives
        // one empty entry, but it is never seen because the section is hidden.
        if (longhistory.length() <= 0) {
            clear_all_history.setVisibility(View.GONE);
            layout_history_word.setVisibility(View.GONE);
        } else {
            clear_all_history.setVisibility(View.VISIBLE);
            layout_history_word.setVisibility(View.VISIBLE);
        }
        String[] histories = longhistory.split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.search_history_item,
                R.id.search_history_item_textview, histories);
        // Because entries are appended, more than 20 entries means the 20 oldest are shown. They
        // are shown with the platform's simple_list_item_1 layout instead of the history item
        // layout.
        if (histories.length > 20) {
            System.arraycopy(histories, 0, newHistories, 0, 20);
            System.out.println("---newhistorys--" + newHistories.length);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, newHistories);
        }
        customListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each keystroke sends a request, and replies may arrive out of order.
     */
    private void getResultCityList(final String keyword) {
        RequestParams params = xUtils.getInstance().getParams("Company/ResumeHandler.ashx");
        params.addBodyParameter("action", "getKeywordTotal");
        params.addBodyParameter("keyWord", keyword);
        xUtils.getInstance().doPost(context, params, null, null, null, true, false, SearchPositionKeyGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof BaseGsonModel) {
                    UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                } else if (obj instanceof SearchPositionKeyGsonModel) {
                    SearchPositionKeyGsonModel result = (SearchPositionKeyGsonModel) obj;
                    // A reply is dropped if the input has changed since the request. For example,
                    // typing "j" then "ja" sends "J" and "JA"; a late "J" reply is ignored because
                    // the current upper-cased text is "JA".
                    if (!keyword.equals(edittext.getText().toString().toUpperCase())) {
                        return;
                    }
                    if (result.Status == 0) {
                        keyModel = result;
                        keyAdapter = new SearchPositionKeyAdapter(context, keyModel, keyword);
                        listView.setAdapter(keyAdapter);
                        // An empty result hides the list. The history scroll view also stays
                        // hidden, because onTextChanged hid it for non-empty text.
                        if (keyModel.RetrunValue.size() <= 0) {
                            listView.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            keyAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-zero Status shows the server's message and leaves the previous
                        // suggestions and keyModel in place.
                        UIHelper.ToastMessage(result.Content);
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
