/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMClient. The IM service cannot be had here:
 * this keeps the signed-in IM account in memory.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private String currentUser;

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
}
