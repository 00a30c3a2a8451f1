/*
 * Stand-in for RongCloud's io.rong.common.SystemUtils: whether an app's process is running.
 */
package io.rong.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class SystemUtils {

    private SystemUtils() {
    }

    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
