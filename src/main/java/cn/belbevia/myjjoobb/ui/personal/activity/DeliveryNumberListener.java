/*
 * Reacts to a choice in the delivery-count list dialog by updating YinSiActivity and resending its
 * auto-delivery setting.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.ListDialog;

import com.hjq.base.BaseDialog;

class DeliveryNumberListener implements ListDialog.ListDialogListener<String> {

    final YinSiActivity activity;

    DeliveryNumberListener(YinSiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String number) {
        activity.sb_num.d(number);
        // Set before openDelivery, which sends this field as it stands; "12份" becomes "12".
        activity.deliveryNumber = number.replace("份", "");
        activity.openDelivery();
        activity.btn_wt.setChecked(true, false);
    }

    @Override
    public void onCancel(BaseDialog dialog) {}
}
