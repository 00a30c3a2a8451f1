/*
 * Shows a paged, pull-to-refresh list of second-degree contacts from the server and opens a
 * contact's details when a row is tapped. onCreate sets up the list and requests page 1. Refresh
 * and load-more gestures call LoadData again, and its success callback passes a Status 0 result to
 * setAdapterData. pageIndex is the shared cursor: LoadData sends it, setAdapterData advances it,
 * and onRefresh resets it to 1.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.TwoContactsAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.RenmaiGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 * 人脉二度页面
 */
@ContentView(R.layout.activity_renmai)
public class ContactErduActivity extends BaseActivity implements XListView.IOnListLoadListener {
	private RenmaiGsonModel model;
	/**
	 * Next page to request, counting from 1. It advances only after a page is shown, so an error
	 * or a non-zero Status leaves it unchanged and the same page is requested again.
	 */
	int pageIndex = 1;
	private Context context;

	@ViewInject(R.id.xlistview_renmai)
	private XListView xlistview_renmai;
	private TwoContactsAdapter adapter;
	@ViewInject(R.id.layout_my_titlebar_backs)
	private LinearLayout layout_my_titlebar_backs;
	@ViewInject(R.id.my_titlebar_title)
	private TextView title;

	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		LoadData(default_view);
	}

	private void initView() {
		context = this;
		title.setText("我的人脉");
		xlistview_renmai.setPullLoadEnable(true);
		xlistview_renmai.setPullRefreshEnable(true);
		xlistview_renmai.setOnListLoadListener(this);

		xlistview_renmai.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row's contact id, name and photo go to ContactDetailsActivity as the
				// ToUserID, Name and url extras.
				RenmaiGsonModel.RetrunValueList m = (RenmaiGsonModel.RetrunValueList) parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putString("ToUserID", m.MyUserId2);
				bundle.putString("Name",m.DesEnctyMobileName);
				bundle.putString("url", m.FullPhotoName);
				IntentUtils.Go(context, ContactDetailsActivity.class, bundle);
			}
		});
	}

	/**
	 * 加载数据
	 * 
	 * @param v控件
	 */
	private void LoadData(View v) {
		RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
		params.addBodyParameter("action", "GetTwoContacts");
		params.addBodyParameter("MyUserId", WholeObject.getInstance()
				.getUserModel().getUser_id());

		params.addBodyParameter("pageIndex", String.valueOf(pageIndex));

		// Only the first load passes default_view to doPost; refresh and load-more gestures call
		// with null.
		xUtils.doPost(context, params, null, v, true, false,
				RenmaiGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// 停止下拉或者上滑加载
						xlistview_renmai.stopRefresh();
						xlistview_renmai.stopLoadMore();
						if (obj != null) {
							// A plain BaseGsonModel result is checked first and only shown as a
							// toast. Rows are added only from a RenmaiGsonModel with Status 0.
							if(obj instanceof BaseGsonModel){
								BaseGsonModel newmodel = (BaseGsonModel) obj;
								UIHelper.ToastMessage(newmodel.Content);
							}else if(obj instanceof RenmaiGsonModel){
								model = (RenmaiGsonModel) obj;
								if (model.Status == 0) {
									setAdapterData(model);
								}else{
									UIHelper.ToastMessage(model.Content);
								}
							}
						}
					}

					@Override
					public void onError() {
						xlistview_renmai.stopRefresh();
						xlistview_renmai.stopLoadMore();

					}
				});
	}

	private void setAdapterData(RenmaiGsonModel model) {
		// Page 1 replaces the adapter, so a refresh drops earlier rows; later pages append.
		// Example: the first load sends 1, builds the adapter and pageIndex becomes 2. Load-more
		// sends 2, appends and it becomes 3. Pull-to-refresh resets it to 1 and rebuilds.
		if (pageIndex == 1) {
			adapter = new TwoContactsAdapter(context, model);
			xlistview_renmai.setAdapter(adapter);
		} else {
			adapter.addModel(model);
		}
		pageIndex += 1;
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		LoadData(null);

	}

	@Event(value = { R.id.layout_my_titlebar_backs }, type = View.OnClickListener.class)
	private void Back(View v) {
		finish();
	}

	@Override
	public void onLoadMore() {
		// No reset here: it requests whatever page the last successful load left in pageIndex.
		LoadData(null);
	}

}
