/*
 * Routes InputDialog text entry to PersonalDataActivity: onInput passes the dialog and the entered
 * string unchanged to onInputConfirm on the activity supplied at construction.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.InputDialog;

import com.hjq.base.BaseDialog;

public final class PersonalDataConfirmListener implements InputDialog.OnInputListener {
    private final PersonalDataActivity personalDataActivity;

    public PersonalDataConfirmListener(PersonalDataActivity personalDataActivity) {
        this.personalDataActivity = personalDataActivity;
    }

    @Override
    public final void onInput(BaseDialog dialog, String data) {
        this.personalDataActivity.onInputConfirm(dialog, data);
    }
}
