/*
 * Relays ListDialog selections to StatusActivity: onSelected passes the dialog, the chosen index
 * and its item unchanged to onMenuItemSelected on the activity supplied when the listener was
 * built.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.ListDialog;

import com.hjq.base.BaseDialog;

public final class StatusDialogListener implements ListDialog.ListDialogListener {
    private final StatusActivity statusActivity;

    public StatusDialogListener(StatusActivity statusActivity) {
        this.statusActivity = statusActivity;
    }

    @Override
    public final void onSelected(BaseDialog dialog, int index, Object item) {
        this.statusActivity.onMenuItemSelected(dialog, index, item);
    }
}
