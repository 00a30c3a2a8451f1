/*
 * Detects a second back press within two seconds using one static timestamp.
 */
package cn.belbevia.myjjoobb.app;

import android.os.SystemClock;

/**
 * 再按一次退出：两秒内第二次按返回键才算
 */
public final class BackPressHelper {

    private static final long INTERVAL = 2000;

    private static long sLastPressTime;

    private BackPressHelper() {
    }

    /**
     * e.g. presses at 10000 and 11500 return false then true; the reset to 0 makes a press at
     * 12000 count as a first press again.
     */
    public static boolean isDoublePress() {
        long now = SystemClock.uptimeMillis();
        boolean doublePress = sLastPressTime > 0 && now - sLastPressTime < INTERVAL;
        sLastPressTime = doublePress ? 0 : now;
        return doublePress;
    }
}
