/*
 * Registers the current user with JPush by posting two handler messages, one carrying a tag set
 * and one carrying an alias, and then limits the notification bar to the newest notification. The
 * handler turns each message into its own setAliasAndTags call, passes null for the part it is not
 * setting, and attaches the matching callback. When a callback reports code 6002 and the device
 * has a connected active network, it posts the same message again after one second. Retries
 * therefore loop through the handler until another code arrives or the network is down.
 */
package cn.belbevia.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.belbevia.common.WholeObject;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Registers the logged-in user with JPush: the tag "belbevia" and the alias "job" followed by the
 * user id.
 */
public class Jpush_Init {
	/**
	 * Used for the JPush calls and for the connectivity lookup in both callbacks, including
	 * delayed retries.
	 */
	private Context context;
	
	public Jpush_Init(Context context) {
		super();
		this.context = context;
	}
	
	public void jpushInit() {
		// With no user model or a null user id, nothing is posted and the notification limit is
		// not applied either.
		if (WholeObject.getInstance().getUserModel()!=null) {
			if (WholeObject.getInstance().getUserModel().getUser_id()!=null) {
				Set<String> tagSet = new LinkedHashSet<String>();
				//设置所属平台
				tagSet.add("belbevia");
				//设置别名
				String alias = "job"+WholeObject.getInstance().getUserModel().getUser_id();
				Log.e("alias--------------->", alias);
				// 调用JPush API设置Tag和别名
				handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tagSet));
				handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
				//通知栏只保留最新的一条通知
				JPushInterface.setLatestNotificationNumber(context, 1);     		
	    	} 
		} 
	}
	
    /**
     * Message codes that the handler switches on; the callbacks reuse them to re-post retries.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    
    /**
     * The no-argument Handler binds to the looper of the thread that constructs Jpush_Init, so
     * that thread must have one, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    
                    // Null tags means this call supplies only the alias argument.
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                    break;
                    
                    case MSG_SET_TAGS:
                        JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, mTagsCallback);
                        break;
                        
            }
        }
    };
    
    /**
     * Receives the result of the tag-only call and re-posts the same tags on code 6002.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code){
                case 6002:
                    ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    // 检测网络是否可用
                    if (info != null && info.isConnected()) {
                        // For example, code 6002 with Wi-Fi connected re-posts MSG_SET_TAGS after
                        // 1000 ms; with no active network the tags are dropped and not retried.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_TAGS,tags), 1000 );
                    }
                    break;
                default:
                    break;
                    
            }
        }

	};
	
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code){
                case 6002:
                    ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    // 检测网络是否可用
                    if (info != null && info.isConnected()) {
                        // Retries with the alias echoed back by the callback rather than
                        // recomputing it from the user model.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS,alias), 1000 );
                    }
                    break;
                default:
                    break;
                    
            }
        }

	};
}
