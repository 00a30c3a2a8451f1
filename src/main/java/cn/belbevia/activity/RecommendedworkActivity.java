/*
 * Shows a paged list of recommended positions, fetched by a POST that carries the user id, the
 * paging cursor EndPosID and the current longitude and latitude. onCreate wires the list's pull
 * listener and then issues the first request. Pull-to-refresh resets the cursor to 0, and
 * load-more sends the cursor saved from the last response. Each successful reply either replaces
 * the adapter (cursor 0) or appends to it, then stores the new cursor the server returned.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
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
 * 推荐工作Activity
 */
@ContentView(R.layout.activity_recommend_work)
public class RecommendedworkActivity extends BaseActivity {
    @ViewInject(R.id.listview_recommend)
    private XListView listview;
    @ViewInject(R.id.my_titlebar_title)
    private TextView title;
    /**
     * Created afresh on every first-page load; later pages are appended to this same instance.
     */
    PositionDataAdapter adapter;//推荐列表适配器

    Context context;//上下文

    // 分页条码
    private int EndPosID;

    //推荐列表model
    PositionGsonModel model;

    //listview上拉下拉监听
    private XListView.IOnListLoadListener listener = new XListView.IOnListLoadListener() {

        @Override
        public void onRefresh() {
            // Resetting the cursor makes the server return the first page, and makes
            // setAdapterData build a new adapter instead of appending to stale rows.
            EndPosID = 0;
            getData(null);
        }

        @Override
        public void onLoadMore() {
            // Sends the cursor saved by the previous successful reply, so the next page is
            // requested; a failed load leaves the cursor unchanged and the same page can be
            // retried.
            getData(null);
        }
    };

    //首次加载时使用的view
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;

    @Event(value = R.id.back)
    private void Back(View v){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Only the first load passes the placeholder view; refresh and load-more pass null.
        getData(default_view);
    }
    private void init(){
        context = this;
        title.setText("推荐工作");
        listview.setOnListLoadListener(listener);
    }

    /**
     * 获取数据
     * @param v
     */
    private void getData(View v){
        RequestParams params=xUtils.getParams("Person/PositionHandler.ashx?action=GetRecommendPosition");
        params.addBodyParameter("userId",WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("EndPosID", String.valueOf(EndPosID));
        // Longitude is sent as xpoint and latitude as ypoint.
        params.addBodyParameter("xpoint",String.valueOf(WholeObject.getInstance().getLocationModel().getLongitude()));
        params.addBodyParameter("ypoint", String.valueOf(WholeObject.getInstance().getLocationModel().getLatitude()));
        xUtils.doPost(context,params, null,v,false,false,PositionGsonModel.class, new xUtilsCallBack(){
            @Override
            public void onSuccess(Object obj) {
                // Both indicators are stopped on every success and every error, because the same
                // request serves refresh and load-more and the code does not track which one
                // started it.
                listview.stopRefresh();
                listview.stopLoadMore();
               if(obj!=null) {
                   if (obj instanceof BaseGsonModel) {
                       BaseGsonModel model = ((BaseGsonModel) obj);
                       UIHelper.ToastMessage(model.Content);
                   } else if (obj instanceof PositionGsonModel) {
                       model = ((PositionGsonModel) obj);
                       // Only Status 0 fills the list; any other status just toasts the server's
                       // Content and keeps the current rows and cursor.
                       if (model.Status == 0)
                           setAdapterData();
                       else
                           UIHelper.ToastMessage(model.Content);
                   }
               }
            }

            @Override
            public void onError() {
                listview.stopRefresh();
                listview.stopLoadMore();
            }
        });
    }
    private void setAdapterData(){
        //替换适应器
        if(EndPosID==0){
            // A cursor of 0 means this reply is the first page. For example, the first load sends
            // 0 and gets a fresh adapter. If that reply returns EndPosID 20, the next load-more
            // sends 20 and its rows are appended.
            adapter = new PositionDataAdapter(context,model,0);
            listview.setAdapter(adapter);
        }
        //添加数据,并刷新
        else{
            adapter.addModel(model);
        }
        // The cursor is updated only after the rows are applied, so the branch above still sees
        // the value that was sent with this request.
        EndPosID=model.RetrunValue.EndPosID;
    }
}
