package cn.belbevia.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * 进程与线程工具
 */
public class ThreadUtils {

    /** 当前进程名，取不到时为 null */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
