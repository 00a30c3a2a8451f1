/*
 * Supplies HintView's shared behaviour as static functions that take the HintView as their first
 * argument. Each forwards unchanged to the matching HintLayoutKt function, which works on that
 * view's hint layout.
 */
package cn.belbevia.myjjoobb.status;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * HintView 各方法的默认实现：实现 HintView 的界面把调用连同自己交给这里，由 HintLayoutKt 操作它的状态布局
 */
public final class HintViewDefaults {

    /**
     * Private constructor: only the static methods are meant to be used.
     */
    private HintViewDefaults() {
    }

    public static void $default$showHintRes(HintView $this, int iconId, int textId, View.OnClickListener l) {
        HintLayoutKt.showHintRes($this, iconId, textId, l);
    }

    public static void $default$showHint(HintView $this, Drawable icon, CharSequence text, View.OnClickListener l) {
        HintLayoutKt.showHint($this, icon, text, l);
    }

    public static void $default$showRaw(HintView $this, int rawId) {
        // Here the names differ: showRaw forwards the raw resource id to showAnim.
        HintLayoutKt.showAnim($this, rawId);
    }

    public static void $default$clearHint(HintView $this) {
        HintLayoutKt.hideLayout($this);
    }

    public static void $default$showLoading(HintView $this) {
        HintLayoutKt.showLoading($this);
    }

    public static void $default$showEmpty(HintView $this) {
        // The no-argument showEmpty maps to showEmptyData, while the overload with a listener maps
        // to showEmpty.
        HintLayoutKt.showEmptyData($this);
    }

    public static void $default$showEmpty(HintView $this, View.OnClickListener l) {
        HintLayoutKt.showEmpty($this, l);
    }

    public static void $default$showError(HintView $this, View.OnClickListener l) {
        HintLayoutKt.showError($this, l);
    }

    public static void $default$showNoHomeData(HintView $this, View.OnClickListener l) {
        HintLayoutKt.showNoHomeData($this, l);
    }
}
