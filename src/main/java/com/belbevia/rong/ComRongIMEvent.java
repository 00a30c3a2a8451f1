/*
 * Registers one object as RongIM's handler for conversation-list and chat clicks, incoming
 * messages, user info lookups, connection status and location picking. It also installs image,
 * location, red-packet and position-share buttons in private and discussion chat input bars.
 * init(Context) creates the single instance and getInstance() reads it back; the constructor
 * itself calls initListener, so RongIM must already be initialised when init runs. Clicks on the
 * "comchatnotice" and "jobchatnotice" conversations clear their unread state and open dedicated
 * screens, and portrait clicks route by whether user ids contain "com" or "job". Incoming messages
 * are handed to ComRongIMUtils for caching, and messages from "comchatnotice" also raise a system
 * notification.
 */
package com.belbevia.rong;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import cn.belbevia.activity.AMAPLocationActivity;
import cn.belbevia.activity.CompanyDetailActivity;
import cn.belbevia.activity.ContactDetailsActivity;
import cn.belbevia.activity.JConvercationActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.provider.RedPacketProvider;
import cn.belbevia.utils.MethedUtils;

import com.belbevia.activity.ComInfoActivity;
import com.belbevia.activity.ComJConvercationActivity;
import com.belbevia.activity.ResumeDetailActivity;
import com.belbevia.db.model.ComRongDBModel;
import com.belbevia.db.utils.ComRongDbUtils;
import com.belbevia.rong.provider.PositionShareProvider;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyUserUtils;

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

public final class ComRongIMEvent implements
    RongIM.ConversationListBehaviorListener,
    RongIMClient.OnReceiveMessageListener, RongIM.UserInfoProvider, RongIM.GroupInfoProvider,
	RongIM.GroupUserInfoProvider, RongIMClient.ConnectionStatusListener,RongIM.ConversationBehaviorListener,
	RongIM.LocationProvider
{
	/**
	 * Context given at construction; onReceived passes it to ComRongIMUtils and onChanged uses it
	 * for the kicked-offline broadcast, while notifications and icons use RongContext instead.
	 */
	private Context mContext;
        public final int KICKED_OFFLINE_BY_OTHER_CLIENT = 5;// 异地登录
        /**
         * Shared instance, null until init(Context) has run once.
         */
        private static ComRongIMEvent comRongIMEvent;
	/**
	 * Building an instance registers it with RongIM at once, through initListener.
	 */
	public ComRongIMEvent(Context context) {
		mContext = context;
                initListener();
	}
        
	/**
	 * Double-checked creation: only the first call's context is kept and later calls do nothing.
	 * Callers that need listeners registered again call initListener directly, as
	 * ComRongIMUtils.ConnectRongOk does.
	 */
	public static void init(Context context){
		
		if (comRongIMEvent == null) {

			synchronized (ComRongIMEvent.class) {

                            if (comRongIMEvent == null) {
                                comRongIMEvent = new ComRongIMEvent(context);
                            }
			}
		}
	}
        
	/**
	 * Returns null if init has not been called yet.
	 */
	public static ComRongIMEvent getInstance() {
		return comRongIMEvent;
	}
	 
        /**
         * Can be called more than once; each call registers this same object again with RongIM.
         * The true argument to the two provider setters asks RongIM to cache the info they return.
         */
        public void initListener() {
            
            //对会话的集合主页的事件有监听作用
            RongIM.setConversationBehaviorListener(this);
            //对会话列表页的事件有监听作用
            RongIM.setConversationListBehaviorListener(this);
            /**
            * 融云SDK事件监听处理。
            */
            //设置用户信息的监听，当需要获取聊天用户以及群信息的时候，会主动回调该监听器以便获取用户或者群的信息，并展示在布局上。
            RongIM.setUserInfoProvider(this, true);
            //设置群组信息的监听，当需要获取群的信息的时候，会主动回调该监听器以便获取群的信息，并展示在布局上。
            RongIM.setGroupInfoProvider(this, true);
            //设置发送位置消息的地理位置的提供者，如果未设置，采用融云默认实现的地图。
            RongIM.setLocationProvider(this);
            //设置扩展input bar的监听
            setInputProvider();
            //融云会话类型集合
            setReadReceiptConversationType();
        }
        
        /**
         * 融云会话类型集合
         */
        private void setReadReceiptConversationType(){
            // Read receipts are enabled for private, group and discussion chats; other
            // conversation types are left out.
            Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION};
            RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
        }

        /**
         * 设置扩展input bar的监听
         */
        private void setInputProvider(){
            //消息接收监听
             RongIM.setOnReceiveMessageListener(this);
            //融云链接状态的监听
            RongIM.setConnectionStatusListener(this);
            // One array is shared by private and discussion chats, so both get the same four
            // buttons; group chats are not reset here.
            InputProvider.ExtendProvider[] provider;
            // 单聊增加红包功能,聊天界面功能项添加
            provider = new InputProvider.ExtendProvider[]{
                 new ImageInputProvider(RongContext.getInstance()),//图片
                 new LocationInputProvider(RongContext.getInstance()),//地址位置
                 new RedPacketProvider(RongContext.getInstance()), //红包
                 new PositionShareProvider(RongContext.getInstance())//职位分享
            };
            RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
            // 设置讨论组聊天界面功能项
            RongIM.resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, provider);
        }
	/**
	 * 根据group 的 Id,返回一个Group信息
	 */
	@Override
	public Group getGroupInfo(String groupId) {
		
		return null;
	}

	/**
	 * 根据user 的 Id,返回一个user信息
	 */
	@Override
	public UserInfo getUserInfo(String RonguserId) {
		// Result stays null when the id is null, no local row matches, or the row's user_id is
		// null or empty; only a row with a non-empty user_id yields a UserInfo.
		UserInfo resoult = null;
		if (RonguserId != null) {
			ComRongDBModel model = ComRongDbUtils.getInstance()
					.getRongDbModel(RonguserId);

			if (model != null) {
				if (model.getUser_id() != null) {
					if (!model.getUser_id().isEmpty()) {
						Log.e("RongIM--id->", model.getUser_rong_id());
						Log.e("RongIM--model->", model.getUser_rong_name());
						// The UserInfo is built from the stored rong id, name and portrait URL of
						// the row, not from the id argument.
						UserInfo userInfo = new UserInfo(model.getUser_rong_id(),

						model.getUser_rong_name(),
								Uri.parse(model.getUser_rong_url()));

						resoult = userInfo;

				
					}
				}
			}

		}
		return resoult;
	}

	@Override
	public boolean onConversationClick(Context context, View view,
	        UIConversation conversation) {
	    
	    Log.i("====", "企业端："+conversation.getConversationTargetId());
	    
	    // A true return tells RongIM the click is handled, so the default chat screen does not
	    // open for these notice conversations.
	    if (conversation.getConversationTargetId().equals("comchatnotice")) {
	    	
			// Unread state is cleared on the PRIVATE conversation with this fixed id before
			// leaving, so the list badge drops for this notice.
			RongIM.getInstance().clearMessagesUnreadStatus(
					Conversation.ConversationType.PRIVATE, "comchatnotice",
					new RongIMClient.ResultCallback<Boolean>() {

						@Override
						public void onSuccess(Boolean result) {
							Log.v("清除--回调--》", "成功");
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
	    	
			IntentUtils.getInstance().Go(context,
					ComJConvercationActivity.class);

		    return true;
		}else  if (conversation.getConversationTargetId().equals("jobchatnotice")) {
		    	
			RongIM.getInstance().clearMessagesUnreadStatus(
					Conversation.ConversationType.PRIVATE, "jobchatnotice",
					new RongIMClient.ResultCallback<Boolean>() {

						@Override
						public void onSuccess(Boolean result) {
							Log.v("清除--回调--》", "成功");
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
		    	
				cn.belbevia.utils.IntentUtils.Go(context,
						JConvercationActivity.class);

			    return true;
			}
	    // Any other conversation returns false and RongIM opens its own chat screen.
	    return false;
	}

	@Override
	public boolean onConversationLongClick(Context context, View view,
	        UIConversation conversation) {
	    
	    // Long clicks on the company notice conversation are consumed, which suppresses RongIM's
	    // long-click menu for it; every other conversation keeps the default.
	    if (conversation.getConversationTargetId().equals("comchatnotice")) {
	        return true;
	    }else
	    return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
	    
        //location message
        if (message.getContent() instanceof LocationMessage) {
            // Location messages open the map screen. NEW_TASK allows a non-activity context. It
            // returns true, marking the click as handled.
            Intent intent = new Intent(context, AMAPLocationActivity.class);
            intent.putExtra("location", message.getContent());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        // Any non-location message falls back to RongIM's default click handling.
        return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String link) {
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view,
	        Message message) {
	
		return false;
	}

	/**
	 * Always returns true, so RongIM's default portrait action never runs even when no branch
	 * matches. Branch order matters: on the company side "job" is tested first, so an id
	 * containing both "job" and "com" opens the resume; on the other side "com" is tested first,
	 * so the same id opens the company page.
	 */
	@Override
	public boolean onUserPortraitClick(Context context,
    Conversation.ConversationType conversationType, UserInfo UerInfo) {
		
		// 判断聊天的对象，是个人还是企业，统一跳转至到对象的主页
		String IUserID = RongIM.getInstance().getCurrentUserId();
		// A current user id containing "com" is treated as the company side.
		if (IUserID.contains("com")) {
			if (UerInfo.getUserId().contains("job")) {

				// The resume id is taken out of the rong id by MethedUtils.getIdFromRongId and
				// passed as "ResumeID" with "Fromflag" set to "Default".
				String Resumeid = MethedUtils.getIdFromRongId(UerInfo
						.getUserId());
				Bundle budle = new Bundle();
				budle.putString("ResumeID", Resumeid);
				Log.e("myUserId----message--->", Resumeid);
				budle.putString("Fromflag", "Default");
				IntentUtils.getInstance().Go(context,
						ResumeDetailActivity.class, budle);// 企业端：查看简历详情

			} else if (UerInfo.getUserId().contains("com")) {
				// A company portrait opens the own company info page only when the id contains the
				// signed-in user's id; other company portraits do nothing.
				if (UerInfo.getUserId().contains(
						MyUserUtils.getInstance().getUserModel().getUser_id())) {
					Bundle budle = new Bundle();
					budle.putString("flag", "NO");
					IntentUtils.getInstance().Go(context,
							ComInfoActivity.class, budle);

				}

			}
		}else{
			 if (UerInfo.getUserId().contains("com")) {
					
				 // The company id taken from the rong id fills both the page URL query and the
				 // "comuserId" extra.
				 String ComUserId  = MethedUtils.getIdFromRongId(UerInfo.getUserId());
					
					Bundle budle = new Bundle();
                    budle.putString("url", "https://jobapp.example/Mobile/CompanyInfo.aspx?comUserId="+ComUserId);
                    //postid
                    budle.putString("posId", "");
                    //comid
                    budle.putString("comuserId", ComUserId);
                    //com名字
                    budle.putString("comName", UerInfo.getName());
                    // The "Phone" extra is filled with the portrait URI string, not a phone
                    // number.
                    budle.putString("Phone", UerInfo.getPortraitUri().toString());
                    budle.putSerializable("model", null);
					IntentUtils.getInstance().Go(context,
							CompanyDetailActivity.class, budle);

			 }else if (UerInfo.getUserId().contains("job")){

			
					// A job-seeker portrait opens contact details with the extracted id as
					// "ToUserID" and the name and portrait URL as extras.
					String FruserId = MethedUtils.getIdFromRongId(UerInfo
							.getUserId());
					Bundle budle = new Bundle();
					budle.putString("ToUserID", FruserId);
					// 用户名
					budle.putString("Name", UerInfo.getName());
					//用户url
					budle.putString("url", UerInfo.getPortraitUri().toString());

					IntentUtils.getInstance().Go(context,
							ContactDetailsActivity.class, budle);

		}
		}

        return true;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context,
	        Conversation.ConversationType conversationType, UserInfo userInfo) {
	
		return false;
	}

	/**
	 * The left argument is not read. Every message is first handed to OnResiverMethed, which saves
	 * the sender and pins the notice chat. Only messages from "comchatnotice" return true and get
	 * a system notification; all others return false.
	 */
	@Override
	public boolean onReceived(Message msg, int left) {
		MessageContent content = msg.getContent();
		RongIM.getInstance().setMessageAttachedUserInfo(true);// 设置将用户的消息内容的用户包含信息

		ComRongIMUtils.getInstance().OnResiverMethed(mContext, msg);
		if (msg.getSenderUserId().equals("comchatnotice")) {
	    	
	    	Intent intent = new Intent(RongContext.getInstance(),
	    			ComJConvercationActivity.class);
			String title = "求职小助手";
			// The content is cast to TextMessage, so this path expects text messages from the
			// notice sender.
			TextMessage message = (TextMessage)content; 
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and notify id 0
			// replaces the previous notice, so only the latest one is shown.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					RongContext.getInstance(), 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					RongContext.getInstance());

			mBuilder.setLargeIcon(getAppIcon()).setSmallIcon(R.drawable.ic_title_bar)
					.setTicker(message.getContent()).setContentTitle(title)
					.setContentText(message.getContent())
					.setContentIntent(pendingIntent).setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_ALL);
			Notification notification = mBuilder.build();
			NotificationManager mNotificationManager = (NotificationManager) RongContext
					.getInstance().getSystemService(
							Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(0, notification);

		    return true;
		}
		return false;
	}

	/**
	 * Turns the application's own icon into a Bitmap for the large notification icon. It relies on
	 * the icon loading as a BitmapDrawable.
	 */
	private Bitmap getAppIcon(){
		Drawable drawable = RongContext.getInstance()
				.getApplicationInfo()
				.loadIcon(
						RongContext.getInstance().getPackageManager());
		BitmapDrawable bd = (BitmapDrawable) drawable;
		 return bd.getBitmap();
	}
	/**
	 * Statuses are matched by their message text. Only a kick by another client triggers action:
	 * the "readBroad_client" broadcast sent through mContext.
	 */
	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
			if (connectionStatus.getMessage().equals(
					RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getMessage())) {

			} else if (connectionStatus.getMessage().equals(
					RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.getMessage())) {

			} else if (connectionStatus.getMessage().equals(
					RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING.getMessage())) {

			} else if (connectionStatus.getMessage().equals(
					RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE.getMessage())) {

			} else if (connectionStatus.getMessage().equals(
					RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
							.getMessage())) {
				
				IntentUtils.getInstance().sendBroad(mContext, "readBroad_client");

			}

	}
	
	/**
	 * Portrait clicks in the list handle only "comchatnotice", with the same unread clearing and
	 * screen as a row click; "jobchatnotice" portraits fall through to the default.
	 */
	@Override
	public boolean onConversationPortraitClick(Context context,
	        Conversation.ConversationType conversationType, String targetId) {
	   
	    if (targetId.equals("comchatnotice")) {
	    	
			RongIM.getInstance().clearMessagesUnreadStatus(
					Conversation.ConversationType.PRIVATE, "comchatnotice",
					new RongIMClient.ResultCallback<Boolean>() {

						@Override
						public void onSuccess(Boolean result) {
							Log.v("清除--回调--》", "成功");
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
	    	
			IntentUtils.getInstance().Go(context,
					ComJConvercationActivity.class);

		    return true;
		}

	    return false;
	}

	@Override
	public boolean onConversationPortraitLongClick(Context context,
	        Conversation.ConversationType conversationType, String targetId) {
	    return false;
	}
	 /**
     * 位置共享自定义功能接口回调
     *
     */
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;
    /**
     * Returns the callback from the most recent onStartLocation call; each new location request
     * replaces it.
     */
    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        this.mLastLocationCallback = lastLocationCallback;
    }
    
    
    /**
     * The callback is stored on the shared instance from getInstance(), not on this object, so
     * init must have run first. The map screen then opens with NEW_TASK so a non-activity context
     * can start it.
     */
    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
        getInstance().setLastLocationCallback(locationCallback);
        final Intent intent = new Intent(context, AMAPLocationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    
	@Override
	public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
		return null;
	}

	
}
