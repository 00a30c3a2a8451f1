/*
 * Lists the user's interview red packets page by page in an XListView, fetched from
 * Person/RedHandler.ashx with action MyIViewRed. pageIndex is the page the next request asks for:
 * a Status 0 response builds a new adapter on page 1 or appends to the existing one, then moves
 * pageIndex on. Pull-to-refresh resets it to 1 and load-more reuses it. Both callbacks stop the
 * list's refresh and load-more indicators.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.HongbaoAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.HongbaoGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hongbao)
public class HongbaoActivity extends BaseActivity implements XListView.IOnListLoadListener {
	@ViewInject(R.id.my_titlebar_title)
	private TextView title;
	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;
	@ViewInject(R.id.xlistview_hongbao)
	private XListView xlistview_hongbao;
	private HongbaoGsonModel model;
	private HongbaoAdapter adapter;
	private Context context;
	private int pageIndex=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// Only this first load passes default_view to doPost; refresh and load-more pass null.
		LoadData(default_view);
	}
	
	private void initView() {
		context=this;
		title.setText("面试红包");
		xlistview_hongbao.setPullLoadEnable(true);
		xlistview_hongbao.setPullRefreshEnable(true);
		xlistview_hongbao.setOnListLoadListener(this);
	}
	
	private void LoadData(View v){
		RequestParams params=xUtils.getParams("Person/RedHandler.ashx");
		params.addBodyParameter("action", "MyIViewRed");
		params.addBodyParameter("myUserId", WholeObject.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("PageIndex", String.valueOf(pageIndex));
		xUtils.doPost(context, params, null, v, true, false, HongbaoGsonModel.class, new xUtilsCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				xlistview_hongbao.stopRefresh();
				xlistview_hongbao.stopLoadMore();
				if(obj!=null){
					// The two type checks are separate ifs, so a result matching both toasts
					// Content first and is then handled as a page.
					if(obj instanceof BaseGsonModel){
						BaseGsonModel newModel=(BaseGsonModel)obj;
						UIHelper.ToastMessage(newModel.Content);
					}
					if(obj instanceof HongbaoGsonModel){
						model=(HongbaoGsonModel)obj;
						 if(model.Status==0){
							 setAdapterData(model);
						 }else{
							 UIHelper.ToastMessage(model.Content);
						 }
					}
				}
			}
			
			@Override
			public void onError() {
				xlistview_hongbao.stopRefresh();
				xlistview_hongbao.stopLoadMore();
				
			}
		});
	}
	
	 private void setAdapterData(HongbaoGsonModel model){
  	   // Example: the first load fills page 1 with a new adapter and sets pageIndex to 2;
  	   // load-more then requests page 2, appends it and sets 3. A nonzero Status never reaches
  	   // here, so the same page is requested again next time.
  	   if(pageIndex==1){
  		   adapter=new HongbaoAdapter(context,model);
  		   xlistview_hongbao.setAdapter(adapter);
  	   }else{
  		   adapter.addModel(model);
  	   }
  	   pageIndex++;
     }
	 
	 @Event(R.id.layout_my_titlebar_back)
	 private void Back(View v){
		 this.finish();
	 }

	@Override
	public void onRefresh() {
		// Back to page 1, so setAdapterData replaces the adapter instead of appending.
		this.pageIndex=1;
		LoadData(null);
	}

	@Override
	public void onLoadMore() {
		LoadData(null);
	}
}
