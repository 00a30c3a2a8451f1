package cn.belbevia.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.JConvercationAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ChatNoticeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//小助手通知消息列表
@ContentView(R.layout.activity_jconvercation_list)
public class JConvercationActivity extends BaseActivity {

    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;

    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;
    @ViewInject(R.id.Jconvercation_list)
    private XListView Jconvercation_list;


    /**
     * Paged list of assistant notices. Pull-to-refresh restarts at the first page, and load-more
     * appends the next one.
     */
    String TAG =JConvercationActivity.class.getSimpleName();
    /**
     * pgIndex counts pages already shown, and the request asks for pgIndex + 1. After the first
     * load, pgIndex is 1, so load-more sends "2".
     */
    private int pgIndex = 0;
    private ChatNoticeGsonModel myModel;
    private JConvercationAdapter adapter;

    //xlist的监听事件
    private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {
        public void onRefresh() {
            // Resetting to 0 makes the response rebuild the adapter instead of appending.
            pgIndex = 0;
            getData(null);
        }
        public void onLoadMore() {
            getData(null);
        }
    };
    //创建方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Only the first load passes defult_view. Refresh and load-more pass null.
        getData(defult_view);
    }

    private void initView() {
        title.setText("九博小助手");
        Jconvercation_list.setOnListLoadListener(onListLoadListener);
        //清除该未读消息
        if(RongIM.getInstance()!=null) {
            // Clears the unread marks on the private "jobchatnotice" conversation, only when
            // RongIM is available. A failure is ignored.
            RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "jobchatnotice", new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean arg0) {
                    Log.v(TAG, "清除未读消息成功");
                }
                @Override
                public void onError(RongIMClient.ErrorCode arg0) {}
            });
        }
    }

    //获取数据
    private void getData(View view){
        RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action","GetChatNoticeList");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("pageCount", String.valueOf(pgIndex + 1));
        xUtils.doPost(this, params, null, view, true, false, ChatNoticeGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Both indicators stop before the reply is inspected, whatever it holds.
                Jconvercation_list.stopRefresh();
                Jconvercation_list.stopLoadMore();
                if (obj != null) {
                    // Replies matching BaseGsonModel are toasted, not listed.
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(model.Content));
                    }else if(obj instanceof ChatNoticeGsonModel){
                        myModel=(ChatNoticeGsonModel)obj;
                        if(myModel.Status==0) {//数据返回正确
                            setViewData(myModel);
                        }
                    }
                }
            }
            @Override
            public void onError() {
                Jconvercation_list.stopRefresh();
                Jconvercation_list.stopLoadMore();
            }
        });
    }

    //当请求完成或刷新完成时刷新试图
    private void setViewData(ChatNoticeGsonModel myModel){
        //判断是否可点拉拉
        if (myModel.RetrunValue.size() < 20) {
            // A page shorter than 20 rows counts as the last one, and load-more is off until a
            // full page arrives.
            Jconvercation_list.setPullLoadEnable(false);
        } else {
            Jconvercation_list.setPullLoadEnable(true);
        }
        // pgIndex 0 means the first load or a refresh, so a new adapter replaces the old one.
        // Otherwise the page is appended.
        if(pgIndex==0){
            adapter=new JConvercationAdapter(this, myModel);
            Jconvercation_list.setAdapter(adapter);
        }else {
            adapter.addModel(myModel);
        }
        // The page number advances only after a successful page, so a failed load-more asks for
        // the same page again.
        pgIndex++;

    }

    //返回
    @Event(R.id.layout_my_titlebar_backs)
    private void back_lin(View view){
        finish();
    }
}
