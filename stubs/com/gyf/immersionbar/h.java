/*
 * Stand-in for the ImmersionBar library's ImmersionBar, under the obfuscated name the app calls:
 * collects the status bar settings of one activity and applies them to its window.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class h {

    protected final Activity activity;
    private boolean fullScreen;
    private BarHide barHide;
    private int statusBarColor;

    protected h(Activity activity) {
        this.activity = activity;
    }

    public static h with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** fullScreen */
    public h i(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** hideBar */
    public h a(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /** statusBarColor (a colour resource) */
    public h h(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    private boolean darkFont;

    /** statusBarDarkFont: dark status bar text and icons, applied by l(). */
    public h p(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** init, as the fragments call it: v() plus the status bar font colour from p(boolean). */
    public void l() {
        v();
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** init: applies the settings to the window. */
    public void v() {
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (fullScreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (statusBarColor != 0) {
            activity.getWindow().setStatusBarColor(statusBarColor);
        }
    }
}
