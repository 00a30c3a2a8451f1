/*
 * Confirmation-dialog listener for the apply prompt in PositionDetailActivity: confirming calls
 * applyForPosition on the held activity, which sends the application request, and cancelling does
 * nothing.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.MessageDialog;

import com.hjq.base.BaseDialog;

/**
 * {@link MessageDialog.DialogListener}
 */
final class ApplyClickListener implements MessageDialog.DialogListener {

    final PositionDetailActivity activity;

    ApplyClickListener(PositionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        activity.applyForPosition();
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
