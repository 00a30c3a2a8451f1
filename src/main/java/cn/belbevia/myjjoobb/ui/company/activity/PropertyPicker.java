/*
 * Receives the pick from the company-nature ListDialog and writes the chosen name, plus the id at
 * the same position in the parallel id list, into the activity's companyInfo. It then shows the
 * name bold in tv_gsxz, and cancelling changes nothing.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import cn.belbevia.myjjoobb.dialog.ListDialog;

import com.hjq.base.BaseDialog;

import java.util.List;

// 创建一个简单的公司性质选择器
class PropertyPicker implements ListDialog.ListDialogListener<String> {
   final List list;
   final ComBaseInfoActivity activity;
   PropertyPicker(ComBaseInfoActivity activity, List list) {
        this.activity=activity;
        this.list=list;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
    }

    @Override
    public void onSelected(BaseDialog baseDialog, int itemPosition, String item) {
        activity.companyInfo.PropertyID = (String) list.get(itemPosition);
        activity.companyInfo.PropertyName = item;
        // 更新UI，显示选择的公司性质
        activity.setViewText(activity.tv_gsxz, item);
    }
};
