/*
 * Stand-in for JPush's JPushInterface (the old API with setAliasAndTags). No push service can be
 * had here: the alias and tags are kept in this process and always set (code 0, on the main
 * thread). Pushes reach the app as the broadcasts named by the ACTION_* constants, with the push's
 * JSON extras under EXTRA_EXTRA; whoever delivers a push sends them to the app's receivers.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile String alias;
    private static volatile Set<String> tags = Collections.emptySet();
    private static volatile int latestNotificationNumber = 5;

    private JPushInterface() {
    }

    /** Sets the alias (when not null) and the tags (when not null) the device is pushed to by. */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, newTags);
                }
            });
        }
    }

    /** How many of the app's notifications stay shown at once. */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }
}
