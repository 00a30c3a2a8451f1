/*
 * Receives the date chosen in the birthday dialog, formats it as yyyy/MM/dd, and writes it to the
 * activity's birth date label and to its resumeBean. The shown value and the value later submitted
 * therefore match, and cancelling leaves both untouched.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.annotation.SuppressLint;

import cn.belbevia.myjjoobb.dialog.DateDialog;

import com.hjq.base.BaseDialog;

import d.f.a.d_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayPickListener implements DateDialog.DateSelectListener {
    final ChanggeBaseInfoActivity activity;
    BirthdayPickListener(ChanggeBaseInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onSelected(BaseDialog dialog, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based but the dialog supplies months 1 to 12, so year 1990,
        // month 5, day 3 ends up as 1990/05/03.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        d_2.b("时间戳：" + calendar.getTimeInMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        activity.tv_time.setText(formatter.format(calendar.getTime()));
        activity.resumeBean.BirthdayDate=activity.tv_time.getText().toString();
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
