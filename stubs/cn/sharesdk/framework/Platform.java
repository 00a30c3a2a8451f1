/*
 * Stand-in for ShareSDK's Platform. No sign-in service is reachable here: authorizing fails, unless
 * an account was signed in on this device with ShareSDK.signIn (which only a test does), in which
 * case authorizing (or asking for the user, which authorizes first) completes with that account,
 * readable through getDb().
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return new PlatformDb(ShareSDK.account(name));
    }

    public void showUser(String account) {
        authorize();
    }

    public void authorize() {
        if (listener == null) {
            return;
        }
        Map<String, String> account = ShareSDK.account(name);
        if (account == null) {
            listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(name + " sign-in is not available"));
        } else {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>(account));
        }
    }
}
