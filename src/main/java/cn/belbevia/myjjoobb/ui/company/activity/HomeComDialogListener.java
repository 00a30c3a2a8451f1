/*
 * Forwards the confirm press of a MessageDialog to HomeComActivity.onNotificationDialogConfirm,
 * handing over the dialog, so the activity reacts when the notification prompt is accepted.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

public final class HomeComDialogListener implements MessageDialog.DialogListener {

  private final HomeComActivity activity;

  public HomeComDialogListener(HomeComActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm(BaseDialog baseDialog) {
    this.activity.onNotificationDialogConfirm(baseDialog);
  }

}
