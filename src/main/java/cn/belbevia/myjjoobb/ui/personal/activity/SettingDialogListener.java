/*
 * Connects a MessageDialog confirm to SettingActivity: onConfirm hands the dialog to
 * onLogoutConfirm on the activity captured by the constructor, so the activity decides what
 * confirming does.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

public final class SettingDialogListener implements MessageDialog.DialogListener {

    private final SettingActivity settingActivity;

    public SettingDialogListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        this.settingActivity.onLogoutConfirm(dialog);
    }
}
