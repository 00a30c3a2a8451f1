/*
 * Builds a three-column picker dialog. Each NumberPicker shows a list of strings as displayed
 * values, and the picker value is used as the index into that list. setList fills all three
 * columns and resets each to its first entry. Confirm reads the selected string from each column
 * and passes all three to OnSelectListener.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

import cn.belbevia.myjjoobb.R;

import com.hjq.base.BaseDialog;

/**
 * 三列选择对话框：点确定回调三列各自选中的文字
 */
public final class SelectDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final NumberPicker[] mColumnViews;
        private OnSelectListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.dialog_select);
            // The array order fixes the order of columns passed to onSelected: first, second,
            // third.
            mColumnViews = new NumberPicker[]{findViewById(R.id.np_select_first),
                    findViewById(R.id.np_select_second), findViewById(R.id.np_select_third)};
            setTitle(null);
            setConfirm(getString(R.string.common_confirm));
            setCancel(getString(R.string.common_cancel));
        }

        /** 三列的可选项 */
        public Builder setList(List<String> first, List<String> second, List<String> third) {
            setColumn(mColumnViews[0], first);
            setColumn(mColumnViews[1], second);
            setColumn(mColumnViews[2], third);
            return this;
        }

        private static void setColumn(NumberPicker picker, List<String> data) {
            // The old labels are cleared first so the picker does not index into a previous array
            // of a different length while its range changes.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            // A list of 3 gives range 0..2. An empty list still gets range 0..0 with a single
            // blank label, so that column reports an empty string.
            picker.setMaxValue(Math.max(data.size() - 1, 0));
            picker.setDisplayedValues(data.isEmpty() ? new String[]{""} : data.toArray(new String[0]));
            picker.setValue(0);
        }

        public Builder setListener(OnSelectListener listener) {
            mListener = listener;
            return this;
        }

        private String getSelected(NumberPicker picker) {
            String[] values = picker.getDisplayedValues();
            // The picker value is an index into the labels; a column without labels reports an
            // empty string.
            return values == null ? "" : values[picker.getValue()];
        }

        @Override
        protected void onConfirm() {
            if (mListener != null) {
                mListener.onSelected(getDialog(), getSelected(mColumnViews[0]), getSelected(mColumnViews[1]),
                        getSelected(mColumnViews[2]));
            }
        }

        @Override
        protected void onCancel() {
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnSelectListener {

        /** 三列各自选中的文字 */
        void onSelected(BaseDialog dialog, String first, String second, String third);

        /** 点了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
