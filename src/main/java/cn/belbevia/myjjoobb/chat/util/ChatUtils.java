/*
 * Derives the chat account and password from the current identity in UserManager and signs into
 * the chat client. init simply runs login, and the outcome is only logged.
 */
package cn.belbevia.myjjoobb.chat.util;

import android.util.Log;

import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 聊天账号：个人为 "per" + 用户 id，企业为 "com" + 企业用户 id
 */
public final class ChatUtils {

    private static final String TAG = "ChatUtils";

    private ChatUtils() {
    }

    /** 登录后或切换身份后初始化聊天 */
    public static void init() {
        login();
    }

    /** 用当前身份登录聊天 */
    public static void login() {
        UserManager user = UserManager.getInstance();
        String account;
        String password;
        // Any user type other than 2 is treated as personal. For example, type 2 with company user
        // id 15 logs in as "com15" using the company token.
        if (user.getUserType() == 2) {
            account = "com" + user.getComUserId();
            password = user.getCompanyToken();
        } else {
            account = "per" + user.getUserId();
            password = user.getPersonalToken();
        }
        // The result arrives through the callback after this method has returned. Failure is only
        // logged, so callers get no error and do not wait for the result.
        EMClient.getInstance().login(account, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "chat login " + account);
            }

            @Override
            public void onError(int code, String error) {
                Log.w(TAG, "chat login failed: " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
