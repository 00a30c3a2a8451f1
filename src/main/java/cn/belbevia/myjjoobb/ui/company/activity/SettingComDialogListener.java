/*
 * Forwards the confirm press of a MessageDialog to SettingComActivity.onCancelAccountConfirm with
 * the dialog, so the activity carries out the account cancellation once the user agrees.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

public final class SettingComDialogListener implements MessageDialog.DialogListener {

  private final SettingComActivity activity;

  public SettingComDialogListener(SettingComActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm(BaseDialog baseDialog) {
    this.activity.onCancelAccountConfirm(baseDialog);
  }

}
