/*
 * Routes a MessageDialog's buttons to FragmentComHome: confirm calls home.onCertifyConfirm with
 * the dialog, and cancel only runs DialogListener's default onCancel. The fragment is fixed when
 * the listener is constructed.
 */
package cn.belbevia.myjjoobb.ui.company.fragment;

import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

public final class ComHomeDialogListener implements MessageDialog.DialogListener {
    private final FragmentComHome home;

    public ComHomeDialogListener(FragmentComHome home) {
        this.home = home;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        MessageDialog.DialogListener.super.onCancel(baseDialog);
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog) {
        home.onCertifyConfirm(baseDialog);
    }
}
