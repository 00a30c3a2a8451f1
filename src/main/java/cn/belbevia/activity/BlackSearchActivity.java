/*
 * Searches companies by keyword and lets the user tick some to add to the blacklist. Each text
 * change sends a GetSearchCom request, and its BlackListGsonModel result replaces myModel and the
 * list adapter. Selection flags live on the entries of myModel. Pressing back submits the ticked
 * companies with AddBlackComList, trims myModel to those entries and returns it to
 * BlackListActivity with result code 1; with none ticked it just finishes.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.belbevia.adapter.BlackSearchAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.BlackListGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import java.util.Iterator;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 查找添加公司黑名单
 */
@ContentView(R.layout.activity_blacklist_search)
public class BlackSearchActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.blacklist_search_edit)
    private EditText blacklist_search_edit;
    @ViewInject(R.id.blacklist_search_list)
    private ListView blacklist_search_list;

    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;

    /**
     * Latest search result. The adapter marks entries in it, and sendData reads and trims it.
     */
    private BlackListGsonModel myModel;
    private BlackSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // If the box starts empty this call sends nothing, and the list stays blank until the user
        // types.
        getData();
    }

    private void initView() {
        title.setText("添加黑名单");
        blacklist_search_edit.addTextChangedListener(this);
    }

    //根据关键字进行搜索
    private void getData() {
        String key = blacklist_search_edit.getText().toString().trim();
        // An empty key sends no request and keeps the previous results on screen.
        if (!key.isEmpty()) {
            RequestParams params = xUtils.getParams("Person/SetingHandler.ashx");
            params.addBodyParameter("action", "GetSearchCom");
            params.addBodyParameter("key", key);
            xUtils.doPost(this, params, null, null, false, false, BlackListGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {
                        if (obj instanceof BaseGsonModel) {
                            BaseGsonModel model = (BaseGsonModel) obj;
                            // A plain BaseGsonModel reply only shows its message; the list is not
                            // changed.
                            UIHelper.ToastMessage(StringUtils.getString(model.Content));
                        } else if (obj instanceof BlackListGsonModel) {
                            myModel = (BlackListGsonModel) obj;
                            if (myModel.Status == 0) {
                                setViewData();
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

    //发送数据
    private void sendData() {
        String key = getStrings();
        // With nothing ticked the screen closes without setting a result, so the caller sees
        // RESULT_CANCELED and adds nothing.
        if (key.isEmpty()) {
            finish();
        } else {
            RequestParams params = xUtils.getParams("Person/SetingHandler.ashx");
            params.addBodyParameter("action", "AddBlackComList");
            params.addBodyParameter("MyUserId", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("comIds", key);
            xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(((BaseGsonModel) obj).Content));
                        // Only status 0 trims and returns the model. Otherwise the message shows
                        // and the screen stays open with the selections kept.
                        if (model.Status == 0) {
                            RemoveNoSelect();
                            Intent intent = new Intent();
                            intent.putExtra("BlackListGsonModel", myModel);
                            // Code 1 is not RESULT_CANCELED, so BlackListActivity accepts the
                            // returned model.
                            setResult(1, intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void setViewData() {
        adapter = new BlackSearchAdapter(BlackSearchActivity.this, myModel);
        blacklist_search_list.setAdapter(adapter);
    }

    /**
     * Joins Item1 of each ticked entry with commas and drops the last character. For example,
     * Item1 values 12 and 40 give "12,40," and then "12,40". With none ticked a lone "," is added
     * first, so the cut leaves "" instead of failing on an empty string. With no model the result
     * is also "".
     */
    private String getStrings() {
        String result = "";
        if (myModel != null && myModel.RetrunValue != null) {
            Iterator<BlackListGsonModel.BlackListRetrunValues> sListIterator = myModel.RetrunValue.iterator();
            while (sListIterator.hasNext()) {
                BlackListGsonModel.BlackListRetrunValues model = sListIterator.next();
                if (model.isSelect) {
                    result += model.Item1 + ",";
                }
            }
            if (result.isEmpty()) {
                result += ",";
            }
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    //将未选中的值进行移除,并将已经选中的还原
    private void RemoveNoSelect() {
        // The iterator allows removal during the walk. Only the ticked entries stay, each unticked
        // again, so the returned model holds just the added companies.
        Iterator<BlackListGsonModel.BlackListRetrunValues> sListIterator = myModel.RetrunValue.iterator();
        while (sListIterator.hasNext()) {
            BlackListGsonModel.BlackListRetrunValues model = sListIterator.next();
            if (model.isSelect) {
                model.isSelect = false;
            } else {
                sListIterator.remove();
            }
        }
    }

    @Event(value = R.id.back_lin, type = View.OnClickListener.class)
    private void back_lin(View view) {
        // Back does not simply close: it submits the selection first, and sendData decides when to
        // finish.
        sendData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every character typed or deleted sends a new search with the full current text.
        getData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
