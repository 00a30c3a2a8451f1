/*
 * Applies the sex choice dialog's result to the activity: the selected text goes into the sex
 * label, and resumeBean.Sex is then derived from that label's text.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.ChoiceDialog;

import com.hjq.base.BaseDialog;

import java.util.HashMap;

class SexSelectListener implements ChoiceDialog.ChoiceListener<String> {
    final  ChanggeBaseInfoActivity activity;
    SexSelectListener(ChanggeBaseInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
        // With single selection the map holds one entry; if it held several, the label would end
        // up with the last one iterated.
        for (Integer key : data.keySet()) {
            String s = data.get(key);
            System.out.println(key+":"+s);
            activity.tv_sex.setText(s);
        }
        // 1 for male, 2 for female
        if (activity.tv_sex.getText().toString().equals("男")){
            activity.resumeBean.Sex=1;
        }else {
            activity.resumeBean.Sex=2;
        }

    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
