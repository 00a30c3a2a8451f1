/*
 * Shows a paged list of jobs near the user's location, fetched from the server by POST. Each
 * request carries the user id, the current city id, the longitude and latitude from the shared
 * location model, and the paging cursor EndPosID. Pull-to-refresh resets the cursor to 0, while
 * load-more keeps it. On a successful reply, setadapterView either builds a new adapter (cursor 0)
 * or appends to the existing one, then stores the cursor returned by the server for the next
 * request.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.NearJobAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.NearJobGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_near_job)
public class NearJobActivity extends BaseActivity {

    @ViewInject(R.id.listview_near_job)
    private XListView xListView;
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    private NearJobAdapter adapter;

    private NearJobGsonModel nearModel;
    Context context;
    Handler handle;
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;
    /**
     * Paging cursor sent as EndPosID. A value of 0 asks for the first page. After each successful
     * page it holds the EndPosID the server returned, so the next load-more continues from there.
     */
    private int EndPosID;
    String LocationC;

    private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {

        @Override
        public void onRefresh() {
            // Resetting before the load makes setadapterView replace the adapter instead of
            // appending to it.
            EndPosID = 0;
            LoadData(null);
        }

        @Override
        public void onLoadMore() {
            // Keeps the cursor from the last page, so the results are appended.
            LoadData(null);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitView();
        // EndPosID is still 0 here, so the first reply creates the adapter. This first load hands
        // defult_view to doPost, while refresh and load-more pass null.
        LoadData(defult_view);
    }


    private void InitView() {
        // context must be set before LoadData runs, because LoadData passes it to doPost.
        context = this;
        tv_title.setText("附近工作");
        handle = new Handler();
        xListView.setOnListLoadListener(onListLoadListener);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    private void LoadData(View view) {
        RequestParams params = xUtils.getParams("Person/PositionHandler.ashx");
        params.addBodyParameter("action", "GetNearSearchPosList");
        if (WholeObject.getInstance().getUserModel() == null) {
            // Signed-out users are sent as userId 0.
            params.addBodyParameter("userId", "0");
        } else {
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        }
        // With no current city id the fixed value 5 is sent, and the LocationC field is left
        // unchanged.
        if (TextUtils.isEmpty(WholeObject.getInstance().getLocationModel().getCurrentCityId())) {
            params.addBodyParameter("LocationC", "5");
        } else {
            LocationC = WholeObject.getInstance().getLocationModel().getCurrentCityId();
            params.addBodyParameter("LocationC", LocationC);
        }

        params.addBodyParameter("WorkYearID", "100");
        // xpoint carries the longitude and ypoint the latitude, both as decimal strings.
        params.addBodyParameter("xpoint", String.valueOf(WholeObject.getInstance().getLocationModel().getLongitude()));
        params.addBodyParameter("ypoint", String.valueOf(WholeObject.getInstance().getLocationModel().getLatitude()));
        params.addBodyParameter("EndPosID", String.valueOf(EndPosID));
        System.out.println("---endposId--" + EndPosID);
        xUtils.doPost(context, params, null, view, false, true, NearJobGsonModel.class,
                new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Both indicators are stopped on every reply, whichever gesture started
                        // the request.
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        if (obj != null) {
                            // A BaseGsonModel reply is only shown as a toast of its Content. The
                            // list changes only for a NearJobGsonModel whose Status is 0; any
                            // other Status is dropped without a message.
                            if (obj instanceof BaseGsonModel) {
                                UIHelper.ToastMessage(StringUtils.getString(((BaseGsonModel) obj).Content));
                            } else if (obj instanceof NearJobGsonModel) {
                                nearModel = (NearJobGsonModel) obj;
                                if (nearModel.Status == 0) {
                                   setadapterView(nearModel);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        UIHelper.ToastMessage("加载失败，请稍后重试");
                    }
                });
    }

    private void setadapterView(NearJobGsonModel nearModel){
        // Example: a refresh sends EndPosID 0, and its page becomes a new adapter. If that reply
        // carries EndPosID 20, the next load-more sends 20, its page is appended with addModel,
        // and the cursor moves to the newly returned value.
        if (EndPosID == 0) {
            adapter = new NearJobAdapter(context, nearModel);
            xListView.setAdapter(adapter);
        } else {
            adapter.addModel(nearModel);
        }
        // Updated only after the adapter choice above, so that check still sees the cursor that
        // was sent with this request.
        EndPosID=nearModel.RetrunValue.EndPosID;
    }

    @Event(R.id.mytextview_back)
    private void Back(View view) {
        finish();
    }

    /**
     * Tapping the title closes the screen, the same as the back view.
     */
    @Event(R.id.my_titlebar_title)
    private void backOnClick(View v) {
        finish();
    }

}
