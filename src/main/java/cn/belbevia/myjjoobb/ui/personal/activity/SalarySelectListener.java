/*
 * Handles a pick in the salary ListDialog by taking the salaryIds entry at the tapped position as
 * the activity's salaryId and showing the picked name; cancelling leaves both unchanged.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.ListDialog;

import com.hjq.base.BaseDialog;

class SalarySelectListener implements ListDialog.ListDialogListener<String> {

    final HopeJobActivity activity;

    SalarySelectListener(HopeJobActivity hopeJobActivity) {
        activity = hopeJobActivity;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String salaryName) {
        //提交给服务器的id
        activity.salaryId = this.activity.salaryIds.get(position);
        //界面展示
        this.activity.tv_xinzi.setText(salaryName);
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
