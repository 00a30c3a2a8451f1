/*
 * Starts an activity by class with optional extras. It also sends broadcasts limited to this app's
 * package, so receivers in other apps don't get them.
 */
package cn.belbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转和广播
 */
public class IntentUtils {

    /** 打开界面 */
    public static void Go(Context context, Class<?> cls) {
        Go(context, cls, null);
    }

    /** 打开界面并带上参数 */
    public static void Go(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 发送应用内广播 */
    public static void sendBroad(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
