/*
 * Forwards the confirm press of a MessageDialog to HomeComActivity.onCertifyDialogConfirm, passing
 * the dialog along, so the activity decides what confirming the certify prompt does.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

public final class HomeComDialogConfirmListener implements MessageDialog.DialogListener {

  private final HomeComActivity activity;

  public HomeComDialogConfirmListener(HomeComActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm(BaseDialog baseDialog) {
    this.activity.onCertifyDialogConfirm(baseDialog);
  }

}
