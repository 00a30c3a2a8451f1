/*
 * Receives RongCloud push notifications but handles none of them: both the arrival and the click
 * callbacks do nothing and return false.
 */
package cn.belbevia.myjjoobb;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class JobNotificationReceiver extends PushMessageReceiver {

    public JobNotificationReceiver() {
        super();
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // Returning false reports that this receiver did not handle the arrival.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
