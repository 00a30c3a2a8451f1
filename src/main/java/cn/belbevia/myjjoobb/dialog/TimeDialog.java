/*
 * Builds an hour, minute and second picker dialog on CommonDialog.Builder. The constructor gives
 * each column a range starting at 0, a two-digit formatter and the current time. ignoreSecond
 * hides the seconds column. Confirm passes the three picker values to TimeSelectListener, and
 * cancel calls its onCancel.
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
 * 时间选择对话框：时、分、秒三列
 */
public final class TimeDialog {

    public static final class TimeDialogBuilder extends CommonDialog.Builder<TimeDialogBuilder> {

        private final NumberPicker mHourView;
        private final NumberPicker mMinuteView;
        private final NumberPicker mSecondView;
        private TimeSelectListener mListener;

        public TimeDialogBuilder(Context context) {
            super(context);
            setCustomView(R.layout.dialog_time);
            mHourView = findViewById(R.id.np_time_hour);
            mMinuteView = findViewById(R.id.np_time_minute);
            mSecondView = findViewById(R.id.np_time_second);
            setTitle(getString(R.string.time_title));
            setConfirm(getString(R.string.common_confirm));
            setCancel(getString(R.string.common_cancel));

            // Formats 7 as "07" so every column shows two digits; the default locale decides which
            // digits are used.
            NumberPicker.Formatter twoDigits = value -> String.format(Locale.getDefault(), "%02d", value);
            Calendar now = Calendar.getInstance();
            // HOUR_OF_DAY is the 24-hour field, matching the 0..23 range, so 3 PM comes through as
            // 15.
            setRange(mHourView, 23, now.get(Calendar.HOUR_OF_DAY), twoDigits);
            setRange(mMinuteView, 59, now.get(Calendar.MINUTE), twoDigits);
            setRange(mSecondView, 59, now.get(Calendar.SECOND), twoDigits);
        }

        /**
         * The range and formatter are applied before the value, so the preselected value falls
         * inside the new bounds; max 59 gives 60 positions, 0 to 59.
         */
        private static void setRange(NumberPicker picker, int max, int value, NumberPicker.Formatter formatter) {
            picker.setMinValue(0);
            picker.setMaxValue(max);
            picker.setFormatter(formatter);
            picker.setValue(value);
        }

        /** 不选秒，秒按 0 回调 */
        public TimeDialogBuilder ignoreSecond() {
            mSecondView.setVisibility(View.GONE);
            // Hidden seconds are pinned to 0 so onConfirm still reports a full time.
            mSecondView.setValue(0);
            return this;
        }

        public TimeDialogBuilder setListener(TimeSelectListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        protected void onConfirm() {
            if (mListener != null) {
                // These are the raw picker integers: hour 0..23, minute and second 0..59.
                mListener.onSelected(getDialog(), mHourView.getValue(), mMinuteView.getValue(), mSecondView.getValue());
            }
        }

        @Override
        protected void onCancel() {
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface TimeSelectListener {

        /** 选中的时间 */
        void onSelected(BaseDialog dialog, int hour, int minute, int second);

        /** 点了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
