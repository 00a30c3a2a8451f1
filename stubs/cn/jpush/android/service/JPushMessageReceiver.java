/*
 * Stand-in for JPush's JPushMessageReceiver: the receiver the JPush SDK reports to. No push
 * service can be had here; whoever delivers a push sends it the broadcast
 * JPushInterface.ACTION_NOTIFICATION_OPENED (a notification was tapped), with the push's extras.
 * Without the app's own handling it does the SDK's default: opens the app's launch screen with
 * those extras. Other broadcasts need nothing.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        if (intent.getExtras() != null) {
            launch.putExtras(intent.getExtras());
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
