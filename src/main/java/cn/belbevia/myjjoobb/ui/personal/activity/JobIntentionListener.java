/*
 * Handles a pick in the job-intention list dialog. The chosen position indexes the parallel id
 * list supplied by the activity, and the label, the id and the name are all written into the
 * activity's state. Cancel changes nothing.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.ListDialog;

import com.hjq.base.BaseDialog;

import java.util.List;

class JobIntentionListener implements ListDialog.ListDialogListener<String> {
    final  ChanggeBaseInfoActivity activity;
    final List list;
    JobIntentionListener(ChanggeBaseInfoActivity activity,  List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String text) {
        String id =(String) list.get(position);
        activity.tv_qzyx.setText(text);
        activity.resumeBean.CurrentStateID=id;
        activity.resumeBean.CurrentStateName=text;


    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
