/*
 * Sets up the RongIM SDK on the company side and keeps the app's chat state in step with it. init
 * registers custom message types and their display templates, then starts a chain of steps.
 * GetRongCloudToken asks the server for a token, ConnectRong connects with it in the main process,
 * and ConnectRongOk picks the company or personal event handler from saved preferences, broadcasts
 * a refresh, pins the notice conversation and sets the current user's profile. Incoming messages
 * reach OnResiverMethed, which caches the sender's info and repeats the broadcast and pinning.
 */
package com.belbevia.rong;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.rong.RongIMEvent;
import cn.belbevia.rong.message.PositionMessage;
import cn.belbevia.rong.message.RedNotificationMessage;
import cn.belbevia.rong.message.RedPacketMessage;
import cn.belbevia.rong.provider.NotificationMessageProvider;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.ThreadUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.db.model.ComRongDBModel;
import com.belbevia.db.model.ComUserDBModel;
import com.belbevia.db.utils.ComRongDbUtils;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.RongCloudGsonModel;
import com.belbevia.rong.provider.ComRedPacketMessageProvider;
import com.belbevia.rong.provider.PositionShareMessageProvider;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public final class ComRongIMUtils {

	/**
	 * Lazily created shared instance, returned by getInstance.
	 */
	private static ComRongIMUtils comRongimutils;

	private ArrayList<String> SysRong;

	/**
	 * Creates the list on first call, so callers never receive null.
	 */
	public ArrayList<String> getSysrong() {
		if (SysRong == null) {
			SysRong = new ArrayList<String>();
		}
		return SysRong;
	}

	/**
	 * Double-checked creation: the lock is only taken while the instance is still null.
	 */
	public static ComRongIMUtils getInstance() {
		if (comRongimutils == null) {
			synchronized (ComRongIMUtils.class) {
				if (comRongimutils == null) {
					comRongimutils = new ComRongIMUtils();
				}
			}
		}
		return comRongimutils;
	}
	/**
	 * 
	 * @param context
	 *
	 */
	public void init(Context context) {
		
		// 融云 App Key
		RongIM.init(context, "YOUR_RONG_APP_KEY");
		
		 // Custom content classes are registered right after RongIM.init, and then the templates
		 // that render them in chat.
		 RongIM.registerMessageType(RedPacketMessage.class);
		 RongIM.registerMessageType(RedNotificationMessage.class);
		 RongIM.registerMessageType(PositionMessage.class);
		 RongIM.registerMessageTemplate(new ComRedPacketMessageProvider(context));//企业端收到的红包消息模板
		 RongIM.registerMessageTemplate(new NotificationMessageProvider(context));
		 RongIM.registerMessageTemplate(new PositionShareMessageProvider(context));//职位分享
		
		
		// The token and connect chain starts right away, with no request tag or loading view.
		GetRongCloudToken(context, null, null, false);

	}

	/**
	 * 获取融云 token
	 * 
	 * @param context
	 * @param tag
	 * @param loadingView
	 * @param ShowFailure
	 */
	public void GetRongCloudToken(final Context context, final String tag,
			final View loadingView, final Boolean ShowFailure) {
		Log.i("====", "企业端获取token");
		// Keeps this instance for the anonymous callbacks below, which continue the chain with
		// ConnectRong.
		final ComRongIMUtils comRongimutils = this;
		ComUserDBModel usermodel = MyUserUtils.getInstance().getUserModel();
		// With no stored user model, no request is sent and no connection is made.
		if (usermodel != null) {
			RequestParams params = xUtils.getInstance().getParams(
					"Company/ChatHandler.ashx");

			params.addBodyParameter("action", "GetNewrongcloudToken");
			params.addBodyParameter("userId", MyUserUtils.getInstance()
					.getUserModel().getUser_id());

			xUtils.getInstance().doPost(context, params, tag, loadingView,
					null, ShowFailure, false, RongCloudGsonModel.class,
					new xUtilsCallBack() {

						@Override
						public void onSuccess(Object result) {
							// A plain BaseGsonModel result only shows its Content as a toast. A
							// RongCloudGsonModel is saved to the user first, and then its token is
							// used to connect.
							if (result instanceof BaseGsonModel) {
								BaseGsonModel bgm = (BaseGsonModel) result;
								UIHelper.ToastMessage(StringUtils
										.getString(bgm.Content));
							} else if (result instanceof RongCloudGsonModel) {
								RongCloudGsonModel bgm = (RongCloudGsonModel) result;
								MyUserUtils.getInstance().upDataUserRong(bgm);
								comRongimutils.ConnectRong(context, tag,
										loadingView, bgm.RetrunValue.token);
							}
						}

						@Override
						public void onError() {
						}
					});
		}
	}

	/**
	 * 连接融云
	 * 
	 * @param context
	 */
	public void ConnectRong(final Context context, final String tag,
			final View loadingView, final String RongToken) {
		Log.i("====", "企业端连接融云");
		final ComRongIMUtils comRongimutils = this;
		// Does nothing when RongIM has no instance.
		if (RongIM.getInstance() != null) {

			// Connects only in the "cn.belbevia.myjjoobb" process; other processes skip it.
			if ("cn.belbevia.myjjoobb".equals(ThreadUtils.getCurProcessName(context
					.getApplicationContext()))) {
			
				// On success the chain continues with the context given to the first call.
				RongIM.connect(RongToken, new RongIMClient.ConnectCallback() {
					@Override
					public void onTokenIncorrect() {

					}

					@Override
					public void onSuccess(String userId) {

						// 注意：connect 成功以后：
						comRongimutils.ConnectRongOk(context);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}
				});
			}
		}
	}

	/**
	 * 连接融云成功
	 * 
	 * @param context
	 */
	public void ConnectRongOk(final Context context) {
		Log.i("====", "企业端连接融云成功");
		// Every step runs in one try block, so an exception in any step skips the rest and is only
		// printed.
		try {
			SharedPreferences sp = context.getSharedPreferences("selectidentity",
					Context.MODE_PRIVATE);
			
			String sp1 = sp.getString("personal", "");
			
			// Only a "company" preference equal to "true" selects the company handler; a missing
			// value (read as "") or any other value selects RongIMEvent.
			String sp2 = sp.getString("company", "");
		
			// 企业身份
			if (sp2.equals("true")) {
				ComRongIMEvent.init(context);
				// initListener is called again because init builds the instance only once, so a
				// later reconnect still registers these listeners again.
				ComRongIMEvent.getInstance().initListener();
		
			} else {
				RongIMEvent.init(context);
				RongIMEvent.getInstance().initListener();
			}

			// 广播刷新
			IntentUtils.getInstance()
					.sendBroad(context, "UnreadBroadCastTag");

			// 未读置顶
			putTreatTop();

			// 用户上传保存
			setCurrentUserInfo();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 设置自身信息
	 */
	public void setCurrentUserInfo() {

		// Unlike GetRongCloudToken, this does not check the model for null, so a stored user is
		// required.
		ComUserDBModel model = MyUserUtils.getInstance().getUserModel();

		RongIM.getInstance().setMessageAttachedUserInfo(true);// 设置将用户的消息内容的用户包含信息

		RongIM.getInstance().setCurrentUserInfo(
				new UserInfo(model.getUser_rong_id(), model.getUser_name(),
						Uri.parse(model.getUser_imurl())));

		// The same profile is set as the current user and pushed into RongIM's cache, so the
		// user's own name and portrait show at once.
		RongIM.getInstance().refreshUserInfoCache(
				new UserInfo(model.getUser_rong_id(), model.getUser_name(),
						Uri.parse(model.getUser_imurl())));
	}

	public void OnResiverMethed(final Context context, Message message) {
		try {
			// 抽取用户信息到数据库
			MessageContent content = message.getContent();
		
			// The user info attached to the message content is saved locally and refreshed in
			// RongIM's cache, so later getUserInfo lookups find the sender.
			UserInfo uerInfo = content.getUserInfo();

			ComRongDbUtils.getInstance().saveOrUpdate(uerInfo);
		
			RongIM.getInstance().refreshUserInfoCache(uerInfo);
			// 广播刷新
			IntentUtils.getInstance().sendBroad(context,
					"UnreadBroadCastTag");

			// 未读置顶
			putTreatTop();
		} catch (Exception e) {

			e.printStackTrace();

		}

	}
	
    public ArrayList<String> getAllRongPersonId(){
    	return null;
    }
    
    
	/**
	 * The target's row is saved before the chat opens, so ComRongIMEvent.getUserInfo can resolve
	 * the name and portrait by rong id. That lookup needs a non-empty UserID; with "" it returns
	 * null.
	 */
	public void StartPrivateChat(final Context context, 
			final String UserID,
			final String targetUserId,
			final String title, 
			final String portraitUri) {
		
		ComRongDBModel model=new ComRongDBModel();
		
		
		model.setUser_id(UserID);
		
		model.setUser_rong_id(targetUserId);
		
		model.setUser_rong_name(title);
		
		model.setUser_rong_url(portraitUri);
		
		ComRongDbUtils.getInstance().saveOrUpdate(model);
		
		
		RongIM.getInstance().startPrivateChat(context, targetUserId, title);
		
	}

	/**
	未读置顶
	 */
	public  void putTreatTop() {

		// Returns early when RongIM has no instance.
		if (RongIM.getInstance() == null) {
			return;
		}
		// Fetches private conversations asynchronously; the pinning happens in the callback.
		RongIM.getInstance().getConversationList(
				new RongIMClient.ResultCallback<List<Conversation>>() {

					@Override
					public void onSuccess(List<Conversation> conversations) {
						if (conversations == null) {
							return;
						}
						// Replaces the stored list with the latest fetch; a null result leaves the
						// previous list in place.
						lists = conversations;

						// Reads the lists field, just filled by this getConversationList callback.
						for (Conversation con : lists) {

							// Exact match on the notice id. It is pinned again on every call, even
							// if it is already on top.
							if ("comchatnotice".equals(con.getTargetId())) {

								RongIM.getInstance().setConversationToTop(
										Conversation.ConversationType.PRIVATE,
										"comchatnotice", true,
										new RongIMClient.ResultCallback<Boolean>() {

											@Override
											public void onSuccess(Boolean result) {
												Log.v("置顶回调--", "成功");
											}

											@Override
											public void onError(RongIMClient.ErrorCode errorCode) {
												Log.v("置顶回调--", "失败");
											}
										});
							}
						}
					}

					@Override
					public void onError(RongIMClient.ErrorCode paramErrorCode) {

					}

				}, Conversation.ConversationType.PRIVATE);
	}
		 /**
		  * Latest private conversation list from putTreatTop; it starts empty and is replaced on
		  * each successful fetch.
		  */
		 List<Conversation> lists = new ArrayList<Conversation>();
}
