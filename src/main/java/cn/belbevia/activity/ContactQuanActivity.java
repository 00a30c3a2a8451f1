/*
 * Shows the user's contact-circle feed as a paged, pull-to-refresh list and lets the user publish
 * a new post. LoadData sends pageCount, and the success callback passes a Status 0
 * FriendsDynamicGsonModel to setAdapterData. setAdapterData builds the adapter on page 1 or
 * appends to it, then advances pageCount. Refresh and load-more gestures wait 1.5 s through
 * handler before reloading. Once data is loaded, a post returned from MyPublishActivity is
 * inserted into the loaded model locally instead of triggering a reload.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.ContactQuanAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.FriendsDynamicGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.ChatFaceRelativeLayout;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 人脉圈页面
 */
@ContentView(R.layout.activity_renmaiquan)
public class ContactQuanActivity extends BaseActivity implements
		XListView.IOnListLoadListener {
	private Context context;
	private FriendsDynamicGsonModel model;
	@ViewInject(R.id.xlistview_renmaiquan)
	private XListView xlistview_renmaiquan;
	private ContactQuanAdapter adapter;
	private Handler handler;
	/**
	 * Next page to request, starting at 1. Only a successful Status 0 page advances it.
	 */
	private int pageCount = 1;
	@ViewInject(R.id.layout_my_titlebar_back)
	private LinearLayout layout_my_titlebar_back;
	@ViewInject(R.id.my_titlebar_title_tv)
	private TextView my_titlebar_title_tv;
	@ViewInject(R.id.my_titlebar_share)
	private TextView my_titlebar_share;
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;
	/**
	 * Sent as the Code extra when MyPublishActivity is opened.
	 */
	private int publish = 1;
	@ViewInject(R.id.FaceRelativeLayout)
	private ChatFaceRelativeLayout chatFaceRelativeLayout;
	
	@ViewInject(R.id.prize_views)
	private TextView prize_views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		LoadData(defult_view);
	}

	private void initView() {
		context = this;
		handler = new Handler();
		my_titlebar_title_tv.setText("人脉圈");
		my_titlebar_share.setText(R.string.icon_bianji);
		xlistview_renmaiquan.setPullLoadEnable(true);
		xlistview_renmaiquan.setPullRefreshEnable(true);
		xlistview_renmaiquan.setOnListLoadListener(this);

		xlistview_renmaiquan.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// Only a finger-drag scroll hides the chat panel; fling and idle states leave it
				// alone.
				case SCROLL_STATE_TOUCH_SCROLL:
					chatFaceRelativeLayout.setChatViewGone(context);
					break;

				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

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
		params.addBodyParameter("action", "GetPubRealListByDynID");
		params.addBodyParameter("MyUserId", WholeObject.getInstance()
				.getUserModel().getUser_id());

		params.addBodyParameter("pageCount", String.valueOf(pageCount));
		// FromFlag is always 0 on this screen.
		params.addBodyParameter("FromFlag", "0");

		xUtils.doPost(context, params, null, v, true, false,
				FriendsDynamicGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// Stopped on success and on error alike, so the list header and footer
						// leave their loading state.
						xlistview_renmaiquan.stopLoadMore();
						xlistview_renmaiquan.stopRefresh();
						if (obj != null) {
							// A plain BaseGsonModel result is only shown as a toast. Rows are
							// added only from a FriendsDynamicGsonModel with Status 0.
							if (obj instanceof BaseGsonModel) {
								BaseGsonModel bgModel = (BaseGsonModel) obj;
								UIHelper.ToastMessage(bgModel.Content);
							} else if (obj instanceof FriendsDynamicGsonModel) {
								model = (FriendsDynamicGsonModel) obj;
								if (model.Status == 0) {
									setAdapterData(model);
								} else {
									UIHelper.ToastMessage(model.Content);
								}

							}
						}
					}

					@Override
					public void onError() {
						xlistview_renmaiquan.stopLoadMore();
						xlistview_renmaiquan.stopRefresh();
					}
				});
	}

	private void setAdapterData(FriendsDynamicGsonModel model2) {
		// Page 1 creates a new adapter, so a refresh drops old rows. Example: the first load sends
		// 1 and pageCount becomes 2. Load-more sends 2, appends and it becomes 3. Refresh sets it
		// back to 1 and rebuilds.
		if (pageCount == 1) {
			adapter = new ContactQuanAdapter(context, model2,
					chatFaceRelativeLayout,prize_views);
			xlistview_renmaiquan.setAdapter(adapter);
		} else {
			adapter.addModel(model2);
		}
		pageCount += 1;
	}

	@Override
	public void onRefresh() {
		// The 1500 ms delay is posted to the Handler created in initView. pageCount is reset
		// inside the delayed task, not at the moment of the gesture.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pageCount = 1;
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

	@Event(value = { R.id.my_titlebar_back_mybena })
	private void my_titlebar_back(View v) {
		finish();
	}

	@Event(value = { R.id.my_titlebar_title_tv })
	private void my_titlebar_title_tv(View v) {
		finish();
	}

	@Event(value = R.id.my_titlebar_share)
	private void publish(View v) {
		Intent intent = new Intent(context, MyPublishActivity.class);
		intent.putExtra("Code", publish);
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled publish changes nothing. Only request code 1, started by the title-bar share
		// button, is handled.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				FriendsDynamicGsonModel.FriendsDynamicList m = (FriendsDynamicGsonModel.FriendsDynamicList) data.getSerializableExtra("FriendsDynamicList");
				// If no page has loaded yet there is no list to insert into, so page 1 is fetched
				// instead.
				if (model == null || adapter == null) {
					pageCount = 1;
					LoadData(null);
					break;
				}
				if (model.RetrunValue.size() == 0) {
					model.RetrunValue.add(m);
				}else{
					// 第一条记录类型为8时插入到第二条
					if (model.RetrunValue.get(0).RecordTypeID == 8) {
						model.RetrunValue.add(1,m);
					} else {
						model.RetrunValue.add(0,m);
					}
				}
				// Redraws the list after the post is inserted into model.RetrunValue.
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}
}
