/*
 * Holds the shared cancel handling used by MessageDialog.DialogListener's default onCancel: the
 * dialog is dismissed only when it is non-null and still showing.
 */
package cn.belbevia.myjjoobb.dialog;

import com.hjq.base.BaseDialog;

/**
 * 对话框监听的公共处理
 */
public final class DialogListenerHelper {

    private DialogListenerHelper() {
    }

    /** 取消：关闭还开着的弹窗 */
    public static void onCancel(MessageDialog.DialogListener listener, BaseDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
