/*
 * Stand-in for RongCloud Push's RongPushClient: registering the vendor push channels (Xiaomi,
 * Huawei). Those services cannot be had here; pushes reach the app only as the broadcasts that
 * io.rong.push.notification.PushMessageReceiver describes, so there is nothing to register with.
 */
package io.rong.push;

import android.content.Context;

public final class RongPushClient {

    private RongPushClient() {
    }

    public static void registerMiPush(Context context, String appId, String appKey) {
    }

    public static void registerHWPush(Context context) {
    }
}
