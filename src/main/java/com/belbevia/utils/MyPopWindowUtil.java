/*
 * Popup window whose background dimming can be turned off by ignoring backgroundAlpha calls.
 */
package com.belbevia.utils;

import android.content.Context;

/**
 * 企业端的弹出窗（见父类），可选择显示时是否让界面变暗
 */
public class MyPopWindowUtil extends cn.belbevia.view.MyPopWindowUtil {

    private final boolean dimBehind;

    /**
     * @param dimBehind 显示时界面是否变暗
     */
    public MyPopWindowUtil(Context context, int layoutId, int width, int height, boolean focusable,
                           boolean dimBehind) {
        super(context, layoutId, width, height, focusable);
        this.dimBehind = dimBehind;
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // When dimBehind is false the call is dropped, so this method leaves the screen's
        // brightness as it is.
        if (dimBehind) {
            super.backgroundAlpha(bgAlpha);
        }
    }
}
