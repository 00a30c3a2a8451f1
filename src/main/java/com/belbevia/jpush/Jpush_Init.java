/*
 * Registers the logged-in user with JPush under the tag "belbevia" and the alias "com" plus the
 * user id. jpushInit queues two handler messages, and the handler calls setAliasAndTags with
 * either only tags or only the alias. Each call has its own callback, which re-queues the same
 * message after one second when the result code is 6002 and a network is connected. All calls
 * share the context passed to the constructor.
 */
package com.belbevia.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belbevia.utils.MyUserUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 极光推送
 */
public class Jpush_Init {

    /**
     * Message codes that tell the handler whether msg.obj is an alias String or a tag Set.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:
                    break;
            }
        }
    };


    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                // Only code 6002 is retried; every other code is ignored. The retry happens only
                // while a network is connected, so offline failures are not retried.
                case 6002:
                    ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_TAGS, tags), 1000);
                    }
                    break;
            }
        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:
                    ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000);
                    }
                    break;
            }
        }
    };
    private Context context;

    public Jpush_Init(Context context) {
        this.context = context;
    }


    /**
     * Does nothing unless a user model with a non-null user id exists, so call it after login.
     */
    public void jpushInit() {
        if (MyUserUtils.getInstance().getUserModel() != null&&MyUserUtils.getInstance().getUserModel().getUser_id()!=null) {
            Set<String> tagSet = new LinkedHashSet<String>();
            tagSet.add("belbevia");
            String alias = "com" + MyUserUtils.getInstance().getUserModel().getUser_id();
            Log.e("alias--------------->", alias);

            handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tagSet));
            handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));

            // 只展示最新 1 条通知
            JPushInterface.setLatestNotificationNumber(context, 1);
        }
    }


}
