/*
 * Routes a MessageDialog's buttons to FragmentComPos: confirm calls pos.onCertifyNow with the
 * dialog, and cancel only runs DialogListener's default onCancel. The fragment is fixed when the
 * listener is constructed.
 */
package cn.belbevia.myjjoobb.ui.company.fragment;

import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

public final class ComPosConfirmListener implements MessageDialog.DialogListener {
    private final FragmentComPos pos;

    public ComPosConfirmListener(FragmentComPos pos) {
        this.pos = pos;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        MessageDialog.DialogListener.super.onCancel(baseDialog);
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog) {
        pos.onCertifyNow(baseDialog);
    }
}
