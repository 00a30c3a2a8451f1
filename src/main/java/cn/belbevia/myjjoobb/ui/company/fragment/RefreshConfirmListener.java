/*
 * Dialog listener for the refresh-all-positions confirmation: confirming calls refreshAllPositions
 * on the held FragmentComHome, and cancelling does nothing.
 */
package cn.belbevia.myjjoobb.ui.company.fragment;

import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

class RefreshConfirmListener implements MessageDialog.DialogListener {
   final FragmentComHome fragment;

   RefreshConfirmListener(FragmentComHome fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onCancel(BaseDialog dialog) {
   }

   @Override
   public void onConfirm(BaseDialog dialog) {
      this.fragment.refreshAllPositions();
   }
}
