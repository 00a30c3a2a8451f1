/*
 * Adapts a MessageDialog listener so that confirming calls the hosting TestFragmentD's
 * onDialogConfirm, while cancelling is passed with this listener to DialogListenerHelper.
 */
package cn.belbevia.myjjoobb.ui.personal.fragment;

import cn.belbevia.myjjoobb.dialog.DialogListenerHelper;
import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

/**
 * Forwards the dialog's confirmation to the hosting fragment.
 */
public final class AuthDialogListener implements MessageDialog.DialogListener {
    /**
     * The fragment that receives the confirmation; it is fixed at construction.
     */
    private final TestFragmentD host;

   public AuthDialogListener(TestFragmentD host) {
       this.host = host;
   }

    @Override
    public void onCancel(BaseDialog dialog) {
        DialogListenerHelper.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        this.host.onDialogConfirm(dialog);
    }
}
