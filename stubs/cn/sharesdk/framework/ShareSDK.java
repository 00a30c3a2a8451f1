/*
 * Stand-in for ShareSDK's entry class. Third-party sign-in and sharing cannot be had here: the
 * platforms it hands out report that the service is unavailable, unless a test has signed an
 * account in with signIn (fields "userId", "userName", "userIcon", "token", "nickname", "unionid").
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {

    private static final Map<String, Map<String, String>> ACCOUNTS = new HashMap<>();

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }

    /** For tests: the account the platform named signs in to (null signs it out). */
    public static synchronized void signIn(String platform, Map<String, String> account) {
        if (account == null) {
            ACCOUNTS.remove(platform);
        } else {
            ACCOUNTS.put(platform, new HashMap<>(account));
        }
    }

    static synchronized Map<String, String> account(String platform) {
        return ACCOUNTS.get(platform);
    }
}
