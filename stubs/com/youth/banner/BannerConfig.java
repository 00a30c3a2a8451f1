/*
 * Stand-in for Banner 1.4's BannerConfig: indicator styles and the default delay.
 */
package com.youth.banner;

public final class BannerConfig {

    private BannerConfig() {
    }

    /** 不显示指示器 */
    public static final int NOT_INDICATOR = 0;
    /** 圆点指示器 */
    public static final int CIRCLE_INDICATOR = 1;
    /** 默认轮播间隔（毫秒） */
    public static final int TIME = 2000;
}
