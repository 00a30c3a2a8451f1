/*
 * Applies a pick from the salary list dialog by storing the id at the picked position, plus its
 * label, in the activity's posInfo and shown text; cancel does nothing.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import cn.belbevia.myjjoobb.dialog.ListDialog;

import com.hjq.base.BaseDialog;

import java.util.List;

class SalaryPickListener implements ListDialog.ListDialogListener<String> {

    final AddNewPosActivity activity;
    final List ids;

    SalaryPickListener(AddNewPosActivity activity, List list) {
        this.activity = activity;
        this.ids = list;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String data) {
        activity.posInfo.SalaryId = (String) ids.get(position);
        activity.tv_gzdy.setText(data);
        activity.posInfo.SalaryName = data;
    }
}
