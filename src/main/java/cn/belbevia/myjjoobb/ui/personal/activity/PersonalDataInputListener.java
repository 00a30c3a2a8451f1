/*
 * Bridges SelectDialog.OnSelectListener to PersonalDataActivity: onSelected forwards the dialog
 * and its three selected strings, in the same order, to onSelectConfirm on the activity held since
 * construction.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.SelectDialog;

import com.hjq.base.BaseDialog;

public final class PersonalDataInputListener implements SelectDialog.OnSelectListener {
    private final PersonalDataActivity personalDataActivity;

    public PersonalDataInputListener(PersonalDataActivity personalDataActivity) {
        this.personalDataActivity = personalDataActivity;
    }

    @Override
    public final void onSelected(BaseDialog dialog, String content, String content2, String content3) {
        this.personalDataActivity.onSelectConfirm(dialog, content, content2, content3);
    }
}
