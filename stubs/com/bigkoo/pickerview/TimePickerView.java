// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView 2.x, in the local fork the app
// uses, which adds ShowPop): a date or time picker shown as a dialog. Type YEAR_MONTH_DAY and
// YEAR_MONTH show a DatePicker (YEAR_MONTH hands on the first of the month), HOURS_MINS a TimePicker
// (on the day of setTime). "确定" (android.R.id.button1) hands the picked moment to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener listener;
    private Dialog dialog;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /** The moment the picker starts on; null keeps now. */
    public void setTime(Date date) {
        if (date != null) {
            time.setTime(date);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Hides the keyboard that the given view has open, then shows the picker. */
    public void ShowPop(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        show();
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker;
        final TimePicker timePicker;
        if (type == Type.HOURS_MINS) {
            datePicker = null;
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(time.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(time.get(Calendar.MINUTE));
            content.addView(timePicker);
        } else {
            timePicker = null;
            datePicker = new DatePicker(context);
            datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
            content.addView(datePicker);
        }
        Button ok = new Button(context);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = (Calendar) time.clone();
                picked.set(Calendar.SECOND, 0);
                picked.set(Calendar.MILLISECOND, 0);
                if (timePicker != null) {
                    picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    picked.set(Calendar.MINUTE, timePicker.getMinute());
                } else {
                    int day = type == Type.YEAR_MONTH ? 1 : datePicker.getDayOfMonth();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), day);
                    picked.set(Calendar.HOUR_OF_DAY, 0);
                    picked.set(Calendar.MINUTE, 0);
                }
                time.setTime(picked.getTime());
                dismiss();
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime());
                }
            }
        });
        content.addView(ok);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
