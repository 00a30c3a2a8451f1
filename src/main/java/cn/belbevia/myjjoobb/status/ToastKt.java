/*
 * Static toast helpers that ignore the host and pass the argument straight to ToastUtils.show, one
 * per argument type.
 */
package cn.belbevia.myjjoobb.status;

import com.hjq.toast.ToastUtils;

public final class ToastKt {
    public static void showToast(ToastHost $this, CharSequence charSequence) {
        ToastUtils.show(charSequence);
    }

    public static void showToastRes(ToastHost $this, int i) {
        ToastUtils.show(i);
    }

    public static void showToastObject(ToastHost $this, Object obj) {
        ToastUtils.show(obj);
    }
}
