/*
 * Builds a date-picker dialog with year, month and day NumberPickers on top of
 * CommonDialog.Builder. The constructor fixes the year and month ranges, wires year and month
 * changes to updateDays, which resizes the day column to the length of the chosen month, and
 * preselects today. setDate(String) and setIgnoreDay adjust the selection before showing. Confirm
 * hands the three picker values to the DateSelectListener and cancel forwards to its onCancel.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

import cn.belbevia.myjjoobb.R;

import com.hjq.base.BaseDialog;

/**
 * 日期选择对话框：年、月、日三列
 */
public final class DateDialog {

    public static final class DatePickDialogBuilder extends CommonDialog.Builder<DatePickDialogBuilder> {

        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;
        private DateSelectListener mListener;

        public DatePickDialogBuilder(Context context) {
            super(context);
            setCustomView(R.layout.dialog_date);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);
            setTitle(getString(R.string.date_title));
            setConfirm(getString(R.string.common_confirm));
            setCancel(getString(R.string.common_cancel));

            // The year range is built around the current year: with current year Y the picker
            // spans Y-100 to Y+10.
            Calendar today = Calendar.getInstance();
            int year = today.get(Calendar.YEAR);
            mYearView.setMinValue(year - 100);
            mYearView.setMaxValue(year + 10);
            mMonthView.setMinValue(1);
            mMonthView.setMaxValue(12);
            // Only the day minimum is set here; the maximum depends on year and month and is set
            // by updateDays, which setDate below reaches.
            mDayView.setMinValue(1);
            NumberPicker.Formatter twoDigits = value -> String.format(Locale.getDefault(), "%02d", value);
            mMonthView.setFormatter(twoDigits);
            mDayView.setFormatter(twoDigits);
            // Changing the year or the month recomputes the day maximum, so February gets 29 days
            // in a leap year and 28 otherwise.
            mYearView.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
            mMonthView.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
            // Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 month picker.
            setDate(year, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        }

        /** 默认日期，形如 19900512 */
        public DatePickDialogBuilder setDate(String date) {
            // Anything other than exactly eight digits, null included, leaves the current
            // selection untouched; the digits split 4+2+2 into year, month and day.
            if (date != null && date.matches("\\d{8}")) {
                setDate(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)),
                        Integer.parseInt(date.substring(6, 8)));
            }
            return this;
        }

        private void setDate(int year, int month, int day) {
            mYearView.setValue(year);
            mMonthView.setValue(month);
            // The day maximum is updated before the day is set, so the day is checked against the
            // new month's length rather than the previous one.
            updateDays();
            mDayView.setValue(day);
        }

        /** 按所选年月调整当月天数 */
        private void updateDays() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // clear() drops the current time fields; the month goes back to Calendar's zero-based
            // index, and day 1 is used because every month has it.
            calendar.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            mDayView.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        /** 只选年月，日按 1 回调 */
        public DatePickDialogBuilder setIgnoreDay() {
            mDayView.setVisibility(View.GONE);
            // The hidden day column is pinned to 1 so onConfirm reports the first of the month.
            mDayView.setValue(1);
            return this;
        }

        public DatePickDialogBuilder setListener(DateSelectListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        protected void onConfirm() {
            if (mListener != null) {
                // The month is passed as the picker shows it, from 1 to 12.
                mListener.onSelected(getDialog(), mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
            }
        }

        @Override
        protected void onCancel() {
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface DateSelectListener {

        /** 选中的日期，月份从 1 开始 */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /** 点了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
