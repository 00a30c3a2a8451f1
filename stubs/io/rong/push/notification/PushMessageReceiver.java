/*
 * Stand-in for RongCloud Push's PushMessageReceiver: a BroadcastReceiver for the push broadcasts
 * ACTION_MESSAGE_ARRIVED and ACTION_MESSAGE_CLICKED, each with a PushNotificationMessage under
 * EXTRA_MESSAGE. No push service can be had here; whoever delivers a push sends these broadcasts.
 * When the app's callback returns false the default is done: an arrived push is shown as a
 * notification whose tap sends ACTION_MESSAGE_CLICKED back to this receiver; a clicked push opens
 * the screen its content names, rong://<package>/conversation/<type>?targetId=..&title=.. for a
 * conversation, rong://<package>/conversationlist otherwise (the app's launcher when nothing
 * handles that address).
 */
package io.rong.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_MESSAGE = "message";
    private static final String CHANNEL_ID = "rong_push";

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (message == null) {
            return;
        }
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, message)) {
                showNotification(context, message);
            }
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, message)) {
                openTarget(context, message);
            }
        }
    }

    private void showNotification(Context context, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent click = new Intent(ACTION_MESSAGE_CLICKED).setClass(context, getClass()).putExtra(EXTRA_MESSAGE, message);
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        String title = message.getPushTitle() != null ? message.getPushTitle()
                : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message.getPushContent())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    private void openTarget(Context context, PushNotificationMessage message) {
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        if (message.getConversationType() != null && message.getTargetId() != null) {
            uri.appendPath("conversation").appendPath(message.getConversationType().toLowerCase(Locale.US))
                    .appendQueryParameter("targetId", message.getTargetId());
            if (message.getTargetUserName() != null) {
                uri.appendQueryParameter("title", message.getTargetUserName());
            }
        } else {
            uri.appendPath("conversationlist");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(context.getPackageName());
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return;
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
