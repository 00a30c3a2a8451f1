/*
 * Lists jobs for the signed-in user page by page in a pull-to-refresh list. Each load POSTs
 * GetLoginHome with the user id and the current pgIndex. A PositionGsonModel reply with Status 0
 * either replaces the adapter (page 1) or is appended, and pgIndex then advances. Pull-down resets
 * pgIndex to 1 and reloads, while load-more requests the next page; both first wait 1.5 seconds on
 * the main-thread handler.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.PositionDataAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.PositionGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 靠谱工作
 */
@ContentView(R.layout.activity_near_job)
public class KOPWorkActivity extends BaseActivity {
    Context context;
    Handler handler;
    @ViewInject(R.id.listview_near_job)
    private XListView xListView;
    private PositionDataAdapter adapter;
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    private PositionGsonModel model;
    private int pgIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Only the first load passes defult_view to the request helper; refresh and load-more pass
        // null.
        LoadData(defult_view);
    }

    private void initView() {
        context = this;
        handler = new Handler();

        tv_title.setText("靠谱工作");

        xListView.setOnListLoadListener(new XListView.IOnListLoadListener() {

            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes setAdapterData build a fresh adapter instead of
                        // appending.
                        pgIndex = 1;
                        LoadData(null);
                    }
                }, 1500);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadData(null);
                    }
                }, 1500);
            }
        });
    }

    @Event(2131690054)
    private void backOnClick(View v) {
        finish();
    }

    private void LoadData(View v) {
        RequestParams params = xUtils.getParams("Person/PositionHandler.ashx");
        params.addBodyParameter("action", "GetLoginHome");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("pgIndex", String.valueOf(pgIndex));

        xUtils.doPost(context, params, null, v, true, false, PositionGsonModel.class, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object obj) {
                // Both the refresh and load-more indicators are stopped on success here and again
                // in onError, so the list leaves its loading state on either outcome.
                xListView.stopRefresh();
                xListView.stopLoadMore();
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) obj;
                        // A plain BaseGsonModel reply carries a message that is shown as a toast,
                        // with no change to the list.
                        UIHelper.ToastMessage(model.Content);
                    } else if (obj instanceof PositionGsonModel) {
                        // This assigns the activity's model field, not the local variable in the
                        // branch above.
                        model = (PositionGsonModel) obj;
                        // A non-zero Status leaves the list and pgIndex unchanged, so the next
                        // load-more asks for the same page again.
                        if (model.Status == 0) {
                            setAdapterData(model);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                xListView.stopRefresh();
                xListView.stopLoadMore();

            }
        });
    }

    private void setAdapterData(PositionGsonModel model) {
        // pgIndex is the page just received. Example: the first load fetches 1, builds the
        // adapter, and pgIndex becomes 2; load-more fetches 2, appends, and pgIndex becomes 3;
        // refresh sets it to 1 and rebuilds.
        if (pgIndex == 1) {
            adapter = new PositionDataAdapter(context, model, 1);
            xListView.setAdapter(adapter);
        } else {
            adapter.addModel(model);
        }
        pgIndex++;
    }


}
