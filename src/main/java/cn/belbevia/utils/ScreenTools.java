package cn.belbevia.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenTools {

    /** sp 转像素 */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
