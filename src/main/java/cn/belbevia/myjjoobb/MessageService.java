/*
 * Runs a background service that records itself as running in shared preferences and starts a
 * thread that wakes at each whole second. At 09:30:00 and 15:30:00 the thread rereads the saved
 * position keyword and address, builds a reminder text from them and posts a notification. Tapping
 * it opens the search results for the keyword when the app is running, and otherwise relaunches
 * the app with the keyword as an extra. Destroying the service ends the whole process.
 */
package cn.belbevia.myjjoobb;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.belbevia.activity.SearchResultActivity;
import cn.belbevia.utils.SharedPreferencesUtil;

import io.rong.common.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageService extends Service {
    private String positionMessage;
    private String positionAdressMessage;
    private PendingIntent pendingIntent;

    public MessageService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        SharedPreferencesUtil.setService(this, true);
        // These values serve only until the first trigger time, because the thread rereads both
        // fields before each notification.
        positionMessage = SharedPreferencesUtil.getPositionMessage(this);
        positionAdressMessage = SharedPreferencesUtil.getPositionAdressMessage(this);
        MyThread myThread = new MyThread();
        myThread.start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exiting the process also stops MyThread, whose loop has no exit of its own.
        System.exit(0);
    }


    private Bitmap getAppIcon() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        // The cast requires the app icon to load as a BitmapDrawable; any other drawable type
        // throws ClassCastException.
        BitmapDrawable appIcon = (BitmapDrawable) applicationInfo.loadIcon(getPackageManager());
        return appIcon.getBitmap();
    }

    /**
     * Checks the clock every second and posts a job reminder at 09:30:00 and 15:30:00.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            boolean run = true;
            while (run) {
                try {
                    // Sleeps until the next whole second: at 12:00:00.250 the remainder is 250 ms,
                    // so it sleeps 750 ms and then formats 12:00:01, which lets the exact string
                    // match below hit once per trigger time.
                    Thread.sleep(1000 - System.currentTimeMillis() % 1000);
                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    String formatTime = mSimpleDateFormat.format(new Date());
                    // HH is the 24-hour field in the default time zone, so 15:30:00 means 3:30 pm
                    // local time.
                    if (formatTime.equals("09:30:00") || formatTime.equals("15:30:00")) {
                        positionMessage = SharedPreferencesUtil.getPositionMessage(MessageService.this);
                        positionAdressMessage = SharedPreferencesUtil.getPositionAdressMessage(MessageService.this);
                        Log.i("==", formatTime);

                        String Name = null;
                        String content = "您搜索的" + positionAdressMessage + "【" + positionMessage + "】有一批实力企业更新了职位信息，点击可立即查看！";
                        // When the app's package is running, the tap opens search results with the
                        // keyword under "keywords" and the title is set; otherwise Name stays null
                        // and the notification has no title.
                        if (SystemUtils.isAppRunning(MessageService.this, "cn.belbevia.myjjoobb")) {
                            Log.i("===", "message" + positionMessage);
                            Intent intent = new Intent(MessageService.this, SearchResultActivity.class);
                            intent.putExtra("keywords", positionMessage);
                            Name = "求职小助手";
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                            // replaces its extras on each reminder.
                            pendingIntent = PendingIntent.getActivity(MessageService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            // Starts the app from its launcher entry, and the keyword travels
                            // under a different extra name, positionMessage.
                            Intent intent = getPackageManager().getLaunchIntentForPackage("cn.belbevia.myjjoobb");
                            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("positionMessage", positionMessage);
                            pendingIntent = PendingIntent.getActivity(MessageService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MessageService.this);
                        mBuilder.setLargeIcon(getAppIcon()).setSmallIcon(R.drawable.ic_title_bar)
                                .setTicker("你有一条新的消息")
                                .setContentTitle(Name)
                                .setContentText(content)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .setDefaults(Notification.DEFAULT_ALL);

                        Notification notification = mBuilder.build();
                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // The fixed id 0 makes each new reminder replace the previous one instead
                        // of stacking.
                        manager.notify(0, notification);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
