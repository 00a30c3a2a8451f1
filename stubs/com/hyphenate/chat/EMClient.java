/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMClient. The IM service cannot be had here:
 * this keeps the signed-in IM account in memory; its chat manager keeps every account's
 * conversations, its contact manager the blacklists.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void login(String username, String password, EMCallBack callBack) {
        if (username == null || username.isEmpty()) {
            callBack.onError(101, "invalid user name");
            return;
        }
        currentUser = username;
        callBack.onSuccess();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
