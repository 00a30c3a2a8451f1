/*
 * Converts dp to pixels using the density captured by initScreen, which is 1 until that call.
 */
package cn.belbevia.photoview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕密度与 dp 换算（先 initScreen）
 */
public class ScreenUtils {

    private static float density = 1f;

    public static void initScreen(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        density = dm.density;
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating to round; for example, 10dp at density 2.75 gives 27.5 + 0.5
        // = 28.
        return (int) (dp * density + 0.5f);
    }
}
