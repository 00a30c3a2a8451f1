/*
 * Shows the user's company blacklist fetched from the server and adds companies chosen on
 * BlackSearchActivity. getData loads the list once at start into myModel, which backs a
 * BlackListAdapter. The add button opens the search screen with request code 1. The
 * BlackListGsonModel it returns either becomes the list or is appended through the adapter.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.adapter.BlackListAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.BlackListGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.CustomListView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 黑名单列表
 */
@ContentView(R.layout.activity_blacklist)
public class BlackListActivity extends BaseActivity {
    @ViewInject(R.id.blacklist_list)
    private CustomListView blacklist_list;

    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;

    /**
     * Null until the fetch succeeds or a search result arrives. onActivityResult uses that to
     * decide between building and extending the adapter.
     */
    private BlackListGsonModel myModel;
    private BlackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    private void initView() {
        title.setText("公司黑名单");
    }

    private void getData() {
        RequestParams params = xUtils.getParams("Person/SetingHandler.ashx");
        params.addBodyParameter("action", "GetComBlackList");
        params.addBodyParameter("myUserId", WholeObject.getInstance().getUserModel().getUser_id());
        // The reply is parsed as BlackListGsonModel, and the callback branches on which model type
        // it receives.
        xUtils.doPost(this, params, "正在获取数据...", null, false, false, BlackListGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    // A plain BaseGsonModel carries only status and message. Status 1 shows the
                    // message and nothing else is done.
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) obj;
                        if (model.Status == 1) {
                            UIHelper.ToastMessage(StringUtils.getString(model.Content));
                        }
                    } else if (obj instanceof BlackListGsonModel) {
                        myModel = (BlackListGsonModel) obj;
                        // Only status 0 builds the list; any other status leaves the screen empty.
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

    private void setViewData() {
        adapter = new BlackListAdapter(BlackListActivity.this, myModel);
        blacklist_list.setAdapter(adapter);
    }

    @Event(value = R.id.blacklist_add, type = View.OnClickListener.class)
    private void blacklist_add(View view) {
        Intent intent = new Intent(this, BlackSearchActivity.class);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BlackSearchActivity finishes without setting a result when nothing was selected, which
        // arrives here as RESULT_CANCELED.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data != null && data.hasExtra("BlackListGsonModel")) {
                    BlackListGsonModel model = (BlackListGsonModel) data.getSerializableExtra("BlackListGsonModel");
                    if (model != null && model.RetrunValue != null) {
                        // With no list loaded yet there is no adapter to extend, so the returned
                        // model becomes the whole list. Otherwise its entries go to the existing
                        // adapter.
                        if (myModel == null || myModel.RetrunValue == null) {
                            myModel = model;
                            adapter = new BlackListAdapter(BlackListActivity.this, myModel);
                            blacklist_list.setAdapter(adapter);
                        } else {
                            adapter.addModel(model);
                        }
                    }
                }
                break;
        }
    }

    @Event(value = R.id.back_lin, type = View.OnClickListener.class)
    private void back_lin(View view) {
        finish();
    }
}
