/*
 * Shows a paged list of positions on an xUtils-injected screen, plus shortcut buttons that open
 * other screens. getData posts a request for page pgIndex+1. Its callback passes a successful
 * PositionGsonModel to setViewData. For the first page, setViewData caches the model and builds a
 * new adapter; for later pages it appends to the adapter. Either way it then advances pgIndex.
 * Pull-to-refresh on the XListView resets pgIndex to 0 and reloads, while load-more asks for the
 * next page.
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
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ACacheUtils;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.comjob.BaseActivity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_xpt)
public class XPTActivity extends BaseActivity{
	/**
	 * Assigned in initView; getData and the click handlers read it, so they depend on initView
	 * having run first.
	 */
	private Context context;
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;//空界面
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;//标题
    @ViewInject(R.id.xpt_listview)
    private XListView xpt_listview;//列表
    private PositionDataAdapter adapter;
    /**
     * Zero-based count of pages already shown; the request sends pgIndex+1, so 0 fetches page 1.
     */
    private int pgIndex=0;
    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {

    }

    @Override
    protected void initView() {
        context=this;
        tv_title.setText("校聘通");
        xpt_listview.setOnListLoadListener(onListLoadListener);
    }

    @Override
    protected void initData() {
        // Only this first load passes the empty-state view to doPost; refresh and load-more pass
        // null instead.
        getData(defult_view);
    }
    private void getData(View view){
        RequestParams params= xUtils.getParams("Person/PositionHandler.ashx");
        params.addBodyParameter("action","GetCurrentStudent");
        // The city filter is added only when both the location model and its current city id
        // exist; otherwise the request carries no LocationC.
        if(WholeObject.getInstance().getLocationModel()!=null&&WholeObject.getInstance().getLocationModel().getCurrentCityId()!=null){
            params.addBodyParameter("LocationC",WholeObject.getInstance().getLocationModel().getCurrentCityId());
        }
        // Example: after two accepted pages pgIndex is 2, so "3" is sent.
        params.addBodyParameter("pgIndex",String.valueOf(pgIndex+1));
        xUtils.doPost(context,params, null, view, true, false, PositionGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Both indicators are stopped on every success and on every error, because the
                // same callback serves the initial load, refresh and load-more.
                xpt_listview.stopRefresh();
                xpt_listview.stopLoadMore();
                if(obj!=null){
                    if(obj instanceof BaseGsonModel){
                        BaseGsonModel myModel= (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                    }else if(obj instanceof PositionGsonModel){
                        PositionGsonModel myModel= (PositionGsonModel) obj;
                        // Status 0 is the only case treated as list data; any other status only
                        // shows the model's Content as a toast.
                        if(myModel.Status==0){
                            setViewData(myModel);
                        }else{
                            UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                        }
                    }
                }
            }

            @Override
            public void onError() {
                xpt_listview.stopRefresh();
                xpt_listview.stopLoadMore();

            }
        });
    }
    private void setViewData(PositionGsonModel myModel){
        // A page is accepted only when PosList is present; otherwise pgIndex stays put, so the
        // next load-more asks for the same page again.
        if(myModel!=null && myModel.RetrunValue!=null && myModel.RetrunValue.PosList!=null){
            // pgIndex is 0 on the first load and after a refresh; replacing the adapter drops any
            // pages appended before.
            if(pgIndex==0){
                //第一页，直接set，并缓存
                ACacheUtils.getInstance().putAcacheModel(context,"Cache_UniversityFragment_PositionHandler_PositionGsonModel",myModel);
                adapter=new PositionDataAdapter(context,myModel,1);
                xpt_listview.setAdapter(adapter);
            }else{
                // Reached only with pgIndex above 0, which happens only after the branch above has
                // created the adapter.
                adapter.addModel(myModel);
            }
            pgIndex++;
        }
    }
    @Event(R.id.xpt_titlebar_back)
    private void back(View v){
        finish();
    }
    @Event(R.id.layout_un_xjh)
    private void layout_un_xjh(View v){
        // The three buttons that follow each open JobFairActivity with a different integer "id"
        // extra: 1 here, then 5 and 23.
        Bundle b=new Bundle();
        b.putInt("id",1);
        IntentUtils.Go(context,JobFairActivity.class,b);
    }
    @Event(R.id.my_un_gwy)
    private void my_un_gwy(View v){
        Bundle b=new Bundle();
        b.putInt("id",5);
        IntentUtils.Go(context,JobFairActivity.class,b);
    }
    @Event(R.id.my_un_gq)
    private void my_un_gq(View v){
        //国企
        Bundle b=new Bundle();
        b.putInt("id",23);
        IntentUtils.Go(context,JobFairActivity.class,b);
    }

    @Event(R.id.my_un_xht)
    private void my_un_xht(View v){
        //高校之花
        IntentUtils.Go(context,SchoolBeautyActivity.class);
    }
    private XListView.IOnListLoadListener onListLoadListener=new XListView.IOnListLoadListener(){
        @Override
        public void onRefresh() {
            // Reset before the request so that its result goes through the first-page branch and
            // replaces the list.
            pgIndex=0;
            getData(null);
        }

        @Override
        public void onLoadMore() {
            // pgIndex is not changed here; setViewData advances it only once the page has arrived
            // and been accepted.
            getData(null);
        }
    };
}
