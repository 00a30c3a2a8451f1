/*
 * Reacts to a choice in the delivery-day list dialog by updating YinSiActivity and resending its
 * auto-delivery setting.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.dialog.ListDialog;

import com.hjq.base.BaseDialog;

class DeliveryDayListener implements ListDialog.ListDialogListener<String> {

    final YinSiActivity activity;

    DeliveryDayListener(YinSiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String number) {
        activity.sb_day.d(number);
        // Set before openDelivery, which sends this field as it stands; "3天" becomes "3".
        activity.deliveryDays = number.replace("天", "");
        activity.openDelivery();
        activity.btn_wt.setChecked(true, false);
    }

    @Override
    public void onCancel(BaseDialog dialog) {}
}
