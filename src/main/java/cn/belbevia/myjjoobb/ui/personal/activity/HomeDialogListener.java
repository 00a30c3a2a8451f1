/*
 * Adapts MessageDialog.DialogListener to HomeActivity: a confirm hands the dialog itself to
 * onPermissionDialogConfirm on the activity given at construction.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

public final class HomeDialogListener implements MessageDialog.DialogListener {

    private final HomeActivity homeActivity;

    public HomeDialogListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        this.homeActivity.onPermissionDialogConfirm(dialog);
    }
}
