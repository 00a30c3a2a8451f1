/*
 * Shows a paged list of notice messages for the signed-in company, showing a cached first page
 * before fresh data arrives. initView clears the unread status of the private "comchatnotice"
 * conversation through RongIM and attaches the refresh and load-more listener. initData calls
 * setData(true), which shows the cached model or fetches when there is none. Each successful
 * getData stores mModel and calls setData(false). pgIndex is shared across these calls: 0 means
 * rebuild the adapter and rewrite the cache, and any other value means append.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ACacheUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.ChatNoticeGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MethedUtils;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_conversation_list)
public class ComJConvercationActivity extends BaseActivity {
	@ViewInject(R.id.Jconvercation_list)
	private XListView xListView;
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView title;
	@ViewInject(R.id.view_titlebar_right)
	private TextView right_text_three;
	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;
	private CommonAdapter adapter;
	/**
	 * Number of pages shown so far; the request sends pgIndex + 1, so the first request asks for
	 * page 1.
	 */
	private int pgIndex = 0;
	private Context context;
	private ChatNoticeGsonModel mModel;
	/**
	 * Cache key under which only the first page's model is stored.
	 */
	private String cacheName = "JConvercationActivity_ChatNoticeGsonModel";
	@Override
	protected void setConvertView(Bundle savedInstanceState) {
		context = ComJConvercationActivity.this;
	}
	@Override
	protected void initCreate() {
	}
	@Override
	protected void initView() {
		title.setText("九博小助手");
		xListView.setOnListLoadListener(onListLoadListener);
		// The unread-clear callbacks ignore both success and error.
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "comchatnotice", new RongIMClient.ResultCallback<Boolean>() {
				@Override
				public void onSuccess(Boolean arg0) {
				}
				@Override
				public void onError(RongIMClient.ErrorCode arg0) {
				}
			});
		}
	}

	@Override
	protected void initData() {
		this.setData(true);
	}
	private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {

		@Override
		public void onRefresh() {
			// Resetting to 0 makes the next successful response rebuild the adapter instead of
			// appending.
			pgIndex = 0;
			getData(null);
		}
		@Override
		public void onLoadMore() {
			// Leaves pgIndex as is, so the request asks for the page after the last one shown.
			getData(null);
		}
	};

	private void getData(View view) {
		RequestParams params = xUtils.getInstance().getParams("Company/ChatHandler.ashx");
		params.addBodyParameter("action", "GetNoticeChatList");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("pageCount", String.valueOf(pgIndex + 1));
		xUtils.getInstance().doPost(this, params, null, view, xListView, true, false, ChatNoticeGsonModel.class, new xUtilsCallBack() {
			@Override
			public void onSuccess(Object obj) {
				if (obj instanceof BaseGsonModel) {
					BaseGsonModel model = (BaseGsonModel) obj;
					UIHelper.ToastMessage(StringUtils.getString(model.Content));
				} else if (obj instanceof ChatNoticeGsonModel) {
					mModel = (ChatNoticeGsonModel) obj;
					// A Status other than 0 leaves the list unchanged and does not advance
					// pgIndex.
					if (mModel.Status == 0) {
						setData(false);
					}
				}
			}
			@Override
			public void onError() {
			}
		});
	}

	/**
	 * On a cache hit, setData(true) renders the cached page with pgIndex 0, then fetches page 1
	 * without incrementing. That response rebuilds the adapter and sets pgIndex to 1, and the next
	 * load-more asks for page 2 and appends, leaving pgIndex at 2. On a cache miss it fetches with
	 * default_view and returns before touching the adapter.
	 */
	protected void setData(boolean isCache) {
		if (isCache) {
			mModel = ACacheUtils.getInstance().getAcacheModel(context, cacheName, ChatNoticeGsonModel.class);
			if (mModel == null) {
				getData(default_view);
				return;
			}
		}
		if (pgIndex == 0) {
			ACacheUtils.getInstance().putAcacheModel(context, cacheName, mModel);
			adapter = new CommonAdapter<ChatNoticeGsonModel.ChatRetrunValue>(context, mModel.RetrunValue, R.layout.view_list_item_conversation) {
				@Override
				public void convert(ViewHolder holder, final ChatNoticeGsonModel.ChatRetrunValue t) {
					if (t != null) {
						holder.setImageUrl(R.id.view_list_conversation_img, t.PhotoName);
						holder.setText(R.id.view_conversation_item_timetext, t.GetAddTime);
						holder.setTextViewLink(R.id.view_list_conversation_com);
						holder.setTextSpan(R.id.view_list_conversation_com, MethedUtils.getContentSpan(context, t));
						// Tapping the avatar opens the sender's resume, passing MyUserID as
						// ResumeID and Fromflag "Default".
						holder.setOnClickListener(R.id.view_list_conversation_img, new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("ResumeID", t.MyUserID);
								bundle.putString("Fromflag", "Default");
								IntentUtils.getInstance().Go(context, ResumeDetailActivity.class, bundle);
							}
						});
					}
				}
			};
			xListView.setAdapter(adapter);
		} else {
			// The adapter is created only by a page-0 render, which always happens before any
			// append.
			adapter.addModel(mModel.RetrunValue);
		}
		if (isCache) {
			getData(null);
		} else {
			pgIndex++;
		}
	}

	@Event(R.id.com_view_titlebar_back_lin)
	private void back_lin(View view) {
		finish();
	}
}
