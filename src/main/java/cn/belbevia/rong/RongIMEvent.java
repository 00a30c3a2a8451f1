/*
 * Registers one shared object as the handler for the RongIM chat SDK's callbacks and routes them
 * to app screens. init builds the single instance, whose constructor registers it with RongIM as
 * the conversation, conversation-list, user-info, group-info, location, message and connection
 * listener, and sets the input extensions and read-receipt types. Click callbacks look for "job"
 * or "com" inside ids, or for the helper ids "jobchatnotice" and "comchatnotice", to pick a
 * screen, and return true when they took over the click. Claiming a red packet runs openRedPacket,
 * then RecieveRedPacket's server call, then sendAckMsg back into the same conversation.
 */
package cn.belbevia.rong;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.Db.Model.RongDbModel;
import cn.belbevia.Db.Utils.RongDbUtils;
import cn.belbevia.activity.AMAPLocationActivity;
import cn.belbevia.activity.CompanyDetailActivity;
import cn.belbevia.activity.ContactDetailsActivity;
import cn.belbevia.activity.JConvercationActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.message.RedNotificationMessage;
import cn.belbevia.rong.message.RedPacketMessage;
import cn.belbevia.rong.provider.RedPacketProvider;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.utils.xUtils;

import com.belbevia.activity.ComInfoActivity;
import com.belbevia.activity.ComJConvercationActivity;
import com.belbevia.activity.ResumeDetailActivity;
import com.belbevia.utils.MyUserUtils;
import com.xiaomi.network.AccessHistory;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import org.xutils.http.RequestParams;

/**
 * 融云SDK事件监听处理范例。
 *
 */
public final class RongIMEvent extends AccessHistory implements
		RongIM.ConversationListBehaviorListener,
		RongIMClient.OnReceiveMessageListener, RongIM.UserInfoProvider,
		RongIM.GroupInfoProvider, RongIM.GroupUserInfoProvider,
		RongIMClient.ConnectionStatusListener,
		RongIM.ConversationBehaviorListener, RongIM.LocationProvider {

	/**
	 * Process-wide instance; stays null until init runs, and is never replaced afterwards.
	 */
	private static RongIMEvent rongIMEvent;
	/**
	 * Context passed to init, kept for the instance's lifetime and used for the kicked-offline
	 * broadcast and the red-packet HTTP post.
	 */
	private Context mContext;

	public final int KICKED_OFFLINE_BY_OTHER_CLIENT = 0x5;

	/**
	 * Registration happens inside construction, so RongIM must already be initialised when init is
	 * first called, since setReadReceiptConversationType dereferences RongIM.getInstance().
	 */
	public RongIMEvent(Context context) {
		mContext = context;
		initListener();
	}

	/**
	 * Double-checked creation: only the first call builds the instance and registers listeners,
	 * and the contexts passed to later calls are ignored.
	 */
	public static void init(Context context) {

		if (rongIMEvent == null) {
			synchronized (RongIMEvent.class) {
				if (rongIMEvent == null) {
					rongIMEvent = new RongIMEvent(context);
				}
			}
		}
	}

	/**
	 * Returns null until init has been called; onStartLocation stores its callback through this
	 * accessor.
	 */
	public static RongIMEvent getInstance() {
		return rongIMEvent;
	}

	/**
	 * <p>
	 * 初始化 SDK，注册消息事件监听.
	 * <p/>
	 */
	public void initListener() {

		/**
		 * 设置会话界面操作的监听器。
		 */
		RongIM.setConversationBehaviorListener(this);

		/**
		 * 设置会话列表界面操作的监听器。
		 */
		RongIM.setConversationListBehaviorListener(this);

		/**
		 * 设置用户信息的提供者，供 RongIM 调用获取用户名称和头像信息。
		 * <p>
		 * 该接口需要开发者实现，使 SDK 在需要时，通过您的实现获取用户名称和头像，并显示在 UI 上。
		 * <p/>
		 */

		RongIM.setUserInfoProvider(this, true);

		/**
		 * 设置群组信息的提供者，供 RongIM 调用获取群组名称和头像信息。
		 * <p>
		 * 该接口需要开发者实现，使 SDK 在需要时，通过您的实现获取群组信息，并显示在 UI 上。
		 * <p/>
		 */
		RongIM.setGroupInfoProvider(this, true);

		/**
		 * <p>
		 * 开发者可以实现该接口，并提供一个 UI，以使用户可以在地图上选择一个位置，然后将选择的位置分享给对方。
		 * <p/>
		 * <p>
		 * 此方法为开发者提供一个解决方案，并允许用户实现接口时，处理获取地理位置所需的逻辑判断。
		 * <p/>
		 */
		RongIM.setLocationProvider(this);

		/**
		 * 设置 RongIM 的自定义会话页面的输入栏展现方式。
		 */
		setInputProvider();

		setUserInfoEngineListener();

		setReadReceiptConversationType();

	}

	/**
	 * Read receipts are enabled for private, group and discussion conversations.
	 */
	private void setReadReceiptConversationType() {
		Conversation.ConversationType[] conversationTypes = {
		    Conversation.ConversationType.PRIVATE,
		    Conversation.ConversationType.GROUP,
		    Conversation.ConversationType.DISCUSSION,
		};
		RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
	}

	/**
	 * 设置 RongIM 的自定义会话页面的输入栏展现方式。
	 * 
	 */
	private void setInputProvider() {

		/**
		 * 设置接收消息的监听器，所有接收到的消息、通知、状态都经由此处设置的监听器处理。
		 */
		RongIM.setOnReceiveMessageListener(this);
		/**
		 * 设置连接状态变化的监听器.
		 */
		RongIM.setConnectionStatusListener(this);

		// 自定义扩展消息的输入栏
		InputProvider.ExtendProvider[] provider = {
		    new ImageInputProvider(RongContext.getInstance()), // 图片
		    new LocationInputProvider(RongContext.getInstance()), // 地理位置

		    new RedPacketProvider(RongContext.getInstance())

		};

		// Private and discussion chats share one provider array of image, location and red-packet
		// extensions; group conversations get no extensions from this method.
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);// 单聊
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, provider);// 讨论组

	}

	public void setUserInfoEngineListener() {
	}

	/**
	 * 点击用户消息内容，包括图片，位置等的点击事件<br/>
	 * 
	 * 内容的点击事件由LocationMessge MessageClick等相关的内容来触发
	 *
	 * @param context
	 *            应用上下文。
	 * @param view
	 *            触发点击的 View。
	 * @param message
	 *            被点击的消息的实体信息。
	 * @return 用于监听消息点击事件的返回值，如果你想自己处理点击后的逻辑，可以返回 true.
	 */
	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		// Only location messages are taken over: they open the map screen with the message content
		// as the "location" extra. Any other content returns false and keeps the SDK's default
		// handling.
		if (message.getContent() instanceof LocationMessage) {
			Intent intent = new Intent(context, AMAPLocationActivity.class);
			intent.putExtra("location", message.getContent());
			// NEW_TASK is set because the context handed in by the SDK need not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * 点击用户消息内容中的链接地址<br/>
	 * 
	 * 通常为可在webview中打开的可识别的链接
	 * 
	 * @param context
	 *            应用上下文。
	 * @param link
	 *            点击的链接
	 * @return 用于监听消息点击事件的返回值，如果你想自己处理点击后的逻辑，可以返回 false.
	 */
	@Override
	public boolean onMessageLinkClick(Context context, String link) {
		return false;
	}

	/**
	 * 点击用户消息内容，包括图片，位置等的长按事件<br/>
	 * 
	 * 内容的点击事件由LocationMessge MessageClick等相关的内容来触发<br/>
	 *
	 * @param context
	 *            应用上下文。
	 * @param view
	 *            触发点击的 View。
	 * @param message
	 *            被点击的消息的实体信息。
	 * @return 用于监听消息点击事件的返回值，如果你想自己处理点击后的逻辑，可以返回 true.
	 */
	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {

		return false;
	}

	/**
	 * 点击用户头像
	 * 
	 * @param context
	 *            应用上下文。
	 * @param conversationType
	 *            点击头像处所在会话的类型。
	 * @param model
	 *            被点击的用户的信息。
	 * @return true 走融云默认处理 false 走开发者自定义处理逻辑。
	 */
	@Override
	public boolean onUserPortraitClick(Context context,
			io.rong.imlib.model.Conversation.ConversationType conversationType,
			UserInfo model) {
		// Routing depends on both ids. Example: current user "job12" tapping "com7" opens the
		// company detail screen; current user "com7" tapping "job12" opens resume "12"'s detail.
		// In this branch "com" is tested before "job", so an id containing both is treated as a
		// company.
		if (RongIM.getInstance().getCurrentUserId().contains("job")) {
			if (model.getUserId().contains("com")) {
				
				String comId = MethedUtils.getIdFromRongId(model.getUserId());
				Bundle bundle = new Bundle();
				bundle.putString("url", "https://jobapp.example/Mobile/CompanyInfo.aspx?comUserId=" + comId);
				bundle.putString("posId", "");
				bundle.putString("comuserId", comId);
				bundle.putString("comName", model.getName());
				bundle.putString("Phone", model.getPortraitUri().toString());
				bundle.putSerializable("model", null);
				IntentUtils.Go(context, CompanyDetailActivity.class, bundle);
				return true;

			} else if (model.getUserId().contains("job")) {
				String userId = MethedUtils.getIdFromRongId(model.getUserId());

				Bundle bundle = new Bundle();
				bundle.putString("ToUserID", userId);
				bundle.putString("Name", model.getName());
				// The portrait URI is only added to the bundle as "url" when it is non-empty;
				// otherwise the bundle carries no "url" entry.
				if (TextUtils.isEmpty(model.getPortraitUri().toString())) {
					String url = SharedPreferencesUtil.getUrl(context);
				} else {
					bundle.putString("url", model.getPortraitUri().toString());
				}
				IntentUtils.Go(context, ContactDetailsActivity.class, bundle);
				return true;

			}

		} else {
			// For a current user whose id lacks "job", "job" is tested first, and the resume
			// screen is opened with the extracted id and Fromflag "Default".
			if (model.getUserId().contains("job")) {

				String myUserId = MethedUtils.getIdFromRongId(model.getUserId());
				Bundle bundle = new Bundle();
				bundle.putString("ResumeID", myUserId);
				Log.e("myUserId----message--->", myUserId);

				bundle.putString("Fromflag", "Default");
				IntentUtils.Go(context, ResumeDetailActivity.class, bundle);
				return true;
			} else if (model.getUserId().contains("com")) {

				// The own company-info screen opens only when the tapped id contains the logged-in
				// user's id. The method still returns true for other "com" ids, so tapping another
				// company's avatar opens nothing.
				if (model.getUserId().contains(MyUserUtils.getInstance().getUserModel().getUser_id())){
					Bundle bundle = new Bundle();
					bundle.putString("flag", "NO");
					IntentUtils.Go(context, ComInfoActivity.class, bundle);
				}
				return true;

			}

		}
		// Ids containing neither "job" nor "com" fall through to the SDK's default portrait
		// handling.
		return false;
	}

	/**
	 * 长按用户头像的事件。
	 * 
	 * @param context
	 *            应用上下文。
	 * @param conversationType
	 *            长按头像处所在会话的类型。
	 * @param userInfo
	 *            被点击的用户的信息。
	 * @return true 走融云默认处理 false 走开发者自定义处理逻辑。
	 */
	@Override
	public boolean onUserPortraitLongClick(
			Context context,
			io.rong.imlib.model.Conversation.ConversationType conversationType,
			UserInfo userInfo) {

		return false;
	}

	/**
	 * Holds the SDK's most recent location callback so it can be read later through
	 * getLastLocationCallback; each onStartLocation call overwrites it.
	 */
	private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

	public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
		return mLastLocationCallback;
	}

	public void setLastLocationCallback(
			RongIM.LocationProvider.LocationCallback lastLocationCallback) {
		mLastLocationCallback = lastLocationCallback;
	}

	/**
	 * 开发者需要实现的 LocationProvider 的用户回调，RongIM 在需要调用地图时，会通过此接口传入回调监听。
	 * 
	 * @param context
	 * @param locationCallback
	 */
	@Override
	public void onStartLocation(Context context,
			RongIM.LocationProvider.LocationCallback locationCallback) {
		// The callback is saved before the map screen starts, so it is already stored when that
		// screen is shown.
		getInstance().setLastLocationCallback(locationCallback);

		Intent intent = new Intent(context, AMAPLocationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	@Override
	public void onChanged(
			io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
		Log.d("onchanged-->", "onChanged:" + connectionStatus);
		// States are compared through their getMessage strings. Of the branches tested, only being
		// kicked offline by another client triggers any action, a "readBroad_Client" broadcast on
		// the stored context.
		if (connectionStatus.getMessage().equals(
				ConnectionStatus.CONNECTED.getMessage())) {

		}

		else if (connectionStatus.getMessage().equals(
				ConnectionStatus.DISCONNECTED.getMessage())) {

		}

		else if (connectionStatus.getMessage().equals(
				ConnectionStatus.CONNECTING.getMessage())) {

		}

		else if (connectionStatus.getMessage().equals(
				ConnectionStatus.NETWORK_UNAVAILABLE.getMessage())) {

		}

		else if (connectionStatus.getMessage().equals(
				ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getMessage())) {

			// 被其他设备挤下线时发出广播
			IntentUtils.sendBroad(mContext, "readBroad_Client");
		}

	}

	/**
	 * 获取群组信息<br/>
	 * 
	 * @param groupId
	 *            需要获取用户信息的群组 Id。
	 */
	@Override
	public Group getGroupInfo(final String groupId) {
		return null;
	}

	/**
	 * 获取希望提供群名片信息的群成员列表<br/>
	 * 
	 * @param groupId
	 *            需要获取用户信息的群组 Id。
	 * @param userId
	 *            需要获取群名片信息的用户 Id。
	 */
	@Override
	public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
		return null;
	}

	/**
	 * 获取用户信息
	 * <p/>
	 * <p>
	 * RongIM 需要展示消息用户信息时，会回调此方法，您需要根据用户 Id 返回一个 {@link UserInfo} 对象，包含用户 Id，用户名称，用户头像
	 * <p/>
	 * 
	 * @param RonguserId
	 *            需要获取用户信息的用户 Id。
	 * @return 用户信息。
	 */
	@Override
	public UserInfo getUserInfo(String RonguserId) {
		UserInfo userInfo = null;
		// Builds user info only from the local database. It returns null when the id is empty,
		// when no record exists for it, or when the record's user_id is empty.
		if (!StringUtils.getString(RonguserId).isEmpty()) {
			RongDbModel mRongDbModel = RongDbUtils.getInstance()
					.getRongDbModel(RonguserId);
			if (mRongDbModel != null) {
				if (!StringUtils.getString(mRongDbModel.getUser_id())
						.isEmpty()) {
					// The record's rong id, rong name and rong url become the UserInfo's id,
					// display name and portrait URI.
					userInfo = new UserInfo(mRongDbModel.getUser_rong_id(),
							mRongDbModel.getUser_rong_name(),
							Uri.parse(mRongDbModel.getUser_rong_url()));
				}
			}

		}

		return userInfo;
	}

	/**
	 * 接收到消息的监听器。
	 *
	 * @param message
	 *            接收到的消息的实体信息。
	 * @param left
	 *            剩余未拉取消息数目。
	 * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
	 */
	@Override
	public boolean onReceived(Message message, int left) {


		boolean isCallBack = false;
		MessageContent content = message.getContent();

		// On every incoming message, user info is set to be attached to messages, and the content
		// is passed to RongIMUtils.OnResiverMethed before the sender check below.
		RongIM.getInstance().setMessageAttachedUserInfo(true);

		/** 在这里调用接收方法 */
		RongIMUtils.getInstance().OnResiverMethed(mContext, content);


		// Only messages from the "jobchatnotice" sender get a custom notification that opens the
		// job helper conversation screen. Returning true for them replaces the SDK's default
		// ringtone and notification. All other senders return false.
		if (message.getSenderUserId().equals("jobchatnotice")) {
			Intent j = new Intent(RongContext.getInstance(), JConvercationActivity.class);
			String Name = "求职小助手";
			// Content from this sender is cast to TextMessage, so it is expected to be text; its
			// text is used for the ticker and the body.
			TextMessage mg = (TextMessage) content;
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every helper
			// notification.
			PendingIntent pintent = PendingIntent.getActivity(
					RongContext.getInstance(), 0, j,
					PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					RongContext.getInstance());
			mBuilder.
					setLargeIcon(getAppIcon())
					.setSmallIcon(R.drawable.ic_title_bar)
					.setTicker(mg.getContent()).setContentTitle(Name)
					.setContentText(mg.getContent()).setContentIntent(pintent)
					.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);

			Notification notification = mBuilder.build();
			android.app.NotificationManager mNotificationManager = 
					(android.app.NotificationManager) RongContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed notification id 0 makes each new helper message replace the previous
			// notification instead of stacking.
			mNotificationManager.notify(0, notification);

			isCallBack = true;

		}

		return isCallBack;
	}

	/**
	 * 消息点击事件
	 * 
	 * @param uiConversation
	 *            会话消息实体。
	 * @return 用于监听消息点击事件的返回值，如果你想自己处理点击后的逻辑，可以返回 true.
	 */
	@Override
	public boolean onConversationClick(Context context, View view,
			final UIConversation uiConversation) {
		boolean isCallBack = false;
		Log.i("====", "个人端：" + uiConversation.getConversationTargetId());
		// Tapping either helper conversation first asks the SDK to clear its unread count and then
		// opens the app's own screen without waiting for the result. Returning true stops the
		// default conversation screen; other targets return false.
		if (uiConversation.getConversationTargetId().equals("jobchatnotice")) {
			RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "jobchatnotice",
					new RongIMClient.ResultCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean aBoolean) {
				    Log.v("清除--回调--》", "成功");
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {

				}
			});

			IntentUtils.Go(context, JConvercationActivity.class);
			isCallBack = true;
		}
		else if (uiConversation.getConversationTargetId().equals("comchatnotice")){
			RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "comchatnotice",
					new RongIMClient.ResultCallback<Boolean>() {

						@Override
						public void onSuccess(Boolean aBoolean) {
							Log.v("清除--回调--》", "成功");
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
			// The company-side helper screen is opened through the com.belbevia IntentUtils
			// singleton, not the cn.belbevia one used for the job helper.
			com.belbevia.utils.IntentUtils.getInstance().Go(context, ComJConvercationActivity.class);
			isCallBack = true;
		}
		return isCallBack;
	}

	/**
	 * 长按消息事件
	 *
	 * @param context
	 *            上下文。
	 * @param uiConversation
	 *            会话消息实体。
	 * @return 用于监听消息点击事件的返回值，如果你想自己处理点击后的逻辑，可以返回 true.
	 */
	@Override
	public boolean onConversationLongClick(Context context, View view,
			UIConversation uiConversation) {

		return false;
	}

	/**
	 * 点击用户头像的事件
	 * 
	 * @param context
	 *            上下文。
	 * @param conversationType
	 *            会话类型。
	 * @param targetId
	 *            被点击的用户的 Id。
	 * @return 用于监听消息点击事件的返回值，如果你想自己处理点击后的逻辑，可以返回 true.
	 */
	@Override
	public boolean onConversationPortraitClick(Context context,
			Conversation.ConversationType conversationType, String targetId) {
		boolean isCallBack = false;

		// Only the "jobchatnotice" avatar is intercepted; it mirrors the conversation-click
		// handling for that id.
		if (targetId.equals("jobchatnotice")) {
			RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "jobchatnotice",
					new RongIMClient.ResultCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean aBoolean) {
				    Log.v("清除--回调--》", "成功");
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {

				}
			});
			IntentUtils.Go(context, JConvercationActivity.class);
			isCallBack = true;

		}
		return isCallBack;
	}

	/**
	 * 长按用户头像的事件
	 *
	 * @param context
	 *            上下文。
	 * @param conversationType
	 *            会话类型。
	 * @param targetId
	 *            被点击的用户的 Id。
	 * @return 用于监听消息点击事件的返回值，如果你想自己处理点击后的逻辑，可以返回 true.
	 */
	@Override
	public boolean onConversationPortraitLongClick(Context context,
			Conversation.ConversationType conversationType, String targetId) {

		return false;
	}

	/**
	 * The application icon is cast to BitmapDrawable, so the launcher icon must load as a bitmap
	 * drawable for the notification's large icon.
	 */
	private Bitmap getAppIcon() {
		BitmapDrawable bitmapDrawable = (BitmapDrawable) RongContext
				.getInstance().getApplicationInfo()
				.loadIcon(RongContext.getInstance().getPackageManager());

		return bitmapDrawable.getBitmap();
	}

	/*********************                拆红包         ****************************/
	public void openRedPacket(final RedPacketMessage redPacketMessage,
			final Message message, View v) {
		// The dialog is inflated from the view's own context, so it appears over the screen that
		// holds the tapped red packet.
		View view = LayoutInflater.from(v.getContext()).inflate(
				R.layout.open_packet_dialog, null);
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				v.getContext());
		builder.setView(view);
		// With cancelable off, back and outside taps do not close the dialog; the layout_open tap
		// dismisses it.
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.show();

		TextView tv_name = (TextView) view.findViewById(R.id.tv_username);
		FrameLayout layout_open = (FrameLayout) view.findViewById(R.id.layout_open);
		ImageView img_photo = (ImageView) view.findViewById(R.id.iv_open_bg);
		
		tv_name.setText(redPacketMessage.getSenderUserName());
		xImageLoader.getInstance().displayPerson(img_photo, redPacketMessage.getSenderUserAvatar(), true,true);

		layout_open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing before the request means this dialog cannot send a second claim.
				dialog.dismiss();

				// The user type sent to the server follows the receiver id: "1" when it contains
				// "job", "2" otherwise. Example: receiver "job42" gives "1", receiver "com9" gives
				// "2".
				if (redPacketMessage.getReceiverUserId().contains("job")) {
					RecieveRedPacket(redPacketMessage, "1", message);
				} else {
					RecieveRedPacket(redPacketMessage, "2", message);
				}
			}
		});

	}

	private void RecieveRedPacket(
			final RedPacketMessage redPacketMessage, String utype,
			final Message mMessage) {
		RequestParams mRequestParams = xUtils
				.getParams("Person/RedPacketHandler.ashx");
		mRequestParams.addBodyParameter("action", "RecieveRedPacket");
		// The first three characters of the receiver id are dropped to get the server-side uid.
		// Example: "job42" becomes "42". The receiver id must therefore be at least three
		// characters long.
		mRequestParams.addBodyParameter("uid", redPacketMessage
				.getReceiverUserId().subSequence(3, redPacketMessage
				.getReceiverUserId().length()).toString());
		mRequestParams.addBodyParameter("utype", utype);
		mRequestParams.addBodyParameter("redPacketId",
				redPacketMessage.getRedpacketId());

		// Posts the claim with a waiting message and parses the reply as BaseGsonModel. Network
		// errors reach an empty onError, so no toast or acknowledgement is sent.
		xUtils.doPost(mContext, mRequestParams, "正在操作请等待...", null,
				false, false, BaseGsonModel.class, new xUtilsCallBack() {

			@Override
			public void onSuccess(Object obj) {
				if (obj != null) {
					if (obj instanceof BaseGsonModel) {
						// Status 0 means the claim succeeded: the server's Content is shown and
						// the acknowledgement message is sent. Any other status only shows
						// Content.
						if (((BaseGsonModel) obj).Status == 0) {
							// 回复消息
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);

							sendAckMsg(redPacketMessage, mMessage);
						} else {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						}

					}
				}
			}

			@Override
			public void onError() {

			}
		});

	}

	/**
	 * 发送收红包消息
	 *
	 */

	public void sendAckMsg(RedPacketMessage redPacketMessage,
			Message mMessage) {
		// Copies every sender, receiver and packet field from the claimed packet into the
		// notification message and adds the two trailing string values "1" and "1002".
		RedNotificationMessage redmessage = RedNotificationMessage.obtain(
				redPacketMessage.getSenderUserId(),
				redPacketMessage.getSenderUserName(),
				redPacketMessage.getSenderUserAvatar(),
				redPacketMessage.getReceiverUserId(),
				redPacketMessage.getReceiverUserName(),
				redPacketMessage.getReceiverUserAvatar(),
				redPacketMessage.getRedpacketGreeting(),
				redPacketMessage.getRedpacketId(),
				redPacketMessage.getRedpacketMoney(),
				redPacketMessage.getRedpacketOrgName(), "1", "1002");
		if (RongIM.getInstance() != null) {
			// The push title combines organisation name and greeting. Example: org "HR" and
			// greeting "Best wishes" give "[HR]Best wishes".
			String title = "[" + redmessage.getRedpacketOrgName() + "]"
					+ redmessage.getRedpacketGreeting();
			// The acknowledgement goes into the same conversation as the original packet message,
			// with an empty push payload; both send outcomes are only logged.
			RongIM.getInstance().sendMessage(mMessage.getConversationType(),
					mMessage.getTargetId(), redmessage, title, "",
					new RongIMClient.SendMessageCallback() {
						@Override
						public void onError(Integer arg0,
								RongIMClient.ErrorCode arg1) {
							Log.e("", "--onError--" + arg1);

						}

						@Override
						public void onSuccess(Integer arg0) {
							Log.e("", "--onSuccess--" + arg0);

						}

					}, null);
		}
	}

}
