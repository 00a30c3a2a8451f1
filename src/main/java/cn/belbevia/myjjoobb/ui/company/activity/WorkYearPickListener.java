/*
 * Applies a work-experience pick. For example, position 2 stores the third entry of the id list as
 * ReqWorkYearId, and the picked label becomes both ReqWorkYear and the shown text.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import cn.belbevia.myjjoobb.dialog.ListDialog;

import com.hjq.base.BaseDialog;

import java.util.List;

//工作年限
class WorkYearPickListener implements ListDialog.ListDialogListener<String> {

    final AddNewPosActivity activity;
    final List ids;

    WorkYearPickListener(AddNewPosActivity activity, List list) {
        this.activity = activity;
        this.ids = list;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String data) {
        activity.posInfo.ReqWorkYearId = (String) ids.get(position);
        activity.tv_work_year.setText(data);
        activity.posInfo.ReqWorkYear = data;
    }
}
