/*
 * Paged list of school meetings, whose kind comes from the "id" extra, loaded from the server into
 * an XListView with pull-to-refresh and load-more. pgIndex counts the pages already shown, and
 * getData sends pgIndex + 1 as the page number. setViewData builds a new adapter on page zero or
 * appends to the existing one, then advances pgIndex. Refresh resets pgIndex to 0 so the next
 * response replaces the list. flag is set in initView before the first request because every
 * request sends it.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.ZphListDataAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.JobFairGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_xlist)
public class JobFairActivity extends BaseActivity {

    @ViewInject(R.id.zph_listview)
    private XListView zph_listview;

    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;

    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;

    /**
     * Zero-based count of loaded pages; the page number sent to the server is one higher.
     */
    private int pgIndex = 0;
    /**
     * Meeting kind read from the "id" extra, defaulting to 1; it is sent with every request and
     * passed to the adapter.
     */
    private int flag;
    private ZphListDataAdapter adapter;

    //xlist的监听事件
    private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {
        public void onRefresh() {
            // Resetting to 0 makes the next response rebuild the adapter instead of appending to
            // it.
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
        // Only the first load passes defult_view to doPost; refresh and load-more pass null.
        getData(defult_view);

    }

    //初始化页面
    private void initView() {
        flag=getIntent().getIntExtra("id",1);
        // Titles exist only for 1, 5 and 23; any other flag leaves the title as the layout set it.
        switch (flag){
            case 1:
                title.setText("宣讲会");
                break;
            case 5:
                title.setText("招聘会");
                break;
            case 23:
                title.setText("企业");
                break;
        }
        zph_listview.setOnListLoadListener(onListLoadListener);
    }
    //获取数据
    private void getData(View view){
        RequestParams params = xUtils.getParams("Person/SchoolHandler.ashx");
        params.addBodyParameter("action","GetSchMeetingList");
        params.addBodyParameter("flag", ""+flag);
        params.addBodyParameter("pgIndex", String.valueOf(pgIndex + 1));
        xUtils.doPost(this, params, null, view, true, false, JobFairGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Both indicators are stopped on success and on error, so neither is left running.
                zph_listview.stopRefresh();
                zph_listview.stopLoadMore();
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) obj;
                        // A plain BaseGsonModel reply is only shown as a toast and leaves the list
                        // unchanged.
                        UIHelper.ToastMessage(StringUtils.getString(model.Content));
                    } else if (obj instanceof JobFairGsonModel) {
                        JobFairGsonModel myModel = (JobFairGsonModel) obj;
                        if (myModel.Status == 0) {//数据返回正确
                            setViewData(myModel);
                        }
                    }
                }
            }
            @Override
            public void onError() {
                zph_listview.stopRefresh();
                zph_listview.stopLoadMore();
            }
        });
    }


    private void setViewData(JobFairGsonModel myModel){
        //判断是否可点拉拉
        if (myModel.RetrunValue.size() < 20) {
            // A page shorter than 20 rows counts as the last one, and load-more is off until a full page arrives.
            zph_listview.setPullLoadEnable(false);
        } else {
            zph_listview.setPullLoadEnable(true);
        }
        // Trace: the first load sends page "1", pgIndex 0 builds the adapter and pgIndex becomes
        // 1; the next load-more sends "2" and appends.
        if(pgIndex==0){
            adapter=new ZphListDataAdapter(this, myModel, flag);
            zph_listview.setAdapter(adapter);
        }else {
            adapter.addModel(myModel);
        }
        // Advances only after a Status 0 response, so a failed load asks for the same page again.
        pgIndex++;
    }
    //返回
    @Event(R.id.layout_my_titlebar_backs)
    private void back_lin(View view){
        finish();
    }

}
