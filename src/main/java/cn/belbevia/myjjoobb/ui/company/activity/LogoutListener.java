/*
 * Dialog listener for the logout confirmation: confirm has the given SettingComActivity log out
 * and then dismisses the dialog, while cancel does nothing.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

class LogoutListener implements MessageDialog.DialogListener {
    final SettingComActivity activity;

    LogoutListener(SettingComActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        activity.logout();
        dialog.dismiss();
    }
}
