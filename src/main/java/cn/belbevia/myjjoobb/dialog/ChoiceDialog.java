/*
 * A check-box choice list shown inside the common dialog frame. setList builds one CheckBox per
 * item, setSingleSelect makes a click clear the other boxes, setSelect pre-checks positions, and
 * confirm reports the checked positions with their items to the listener. Call setList before
 * setSelect, because the positions index the boxes it builds.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.belbevia.myjjoobb.R;

import com.hjq.base.BaseDialog;

/**
 * 选择对话框：多选，或设为单选；点确定后回调选中的项
 */
public final class ChoiceDialog {

    public static final class ChoiceDialogBuilder extends CommonDialog.Builder<ChoiceDialogBuilder> {

        private final LinearLayout mListLayout;
        /**
         * mData and mItemViews share indexes: item i is shown by box i.
         */
        private final List<Object> mData = new ArrayList<>();
        private final List<CheckBox> mItemViews = new ArrayList<>();
        private boolean mSingleSelect;
        private ChoiceListener<Object> mListener;

        public ChoiceDialogBuilder(Context context) {
            super(context);
            setCustomView(R.layout.dialog_list);
            mListLayout = findViewById(R.id.ll_dialog_list);
            setTitle(null);
            setConfirm(getString(R.string.common_confirm));
            setCancel(getString(R.string.common_cancel));
        }

        public ChoiceDialogBuilder setList(List<?> data) {
            // Copying the items means later changes to the caller's list do not reach the dialog.
            // The old boxes are removed, so a second call replaces the list rather than adding to
            // it.
            mData.clear();
            mData.addAll(data);
            mItemViews.clear();
            mListLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < mData.size(); i++) {
                CheckBox itemView = (CheckBox) inflater.inflate(R.layout.dialog_choice_item, mListLayout, false);
                // The box text is the item's String.valueOf, so a null item shows "null".
                itemView.setText(String.valueOf(mData.get(i)));
                itemView.setOnClickListener(v -> onItemClick((CheckBox) v));
                mItemViews.add(itemView);
                mListLayout.addView(itemView);
            }
            return this;
        }

        /** 只能选一项 */
        public ChoiceDialogBuilder setSingleSelect() {
            // This affects onItemClick only from now on: boxes checked earlier by setSelect are
            // not cleared, so call this before setSelect.
            mSingleSelect = true;
            return this;
        }

        /** 默认选中的项 */
        public ChoiceDialogBuilder setSelect(int... positions) {
            for (int position : positions) {
                if (position >= 0 && position < mItemViews.size()) {
                    // Out-of-range positions are skipped. In single mode, onItemClick unchecks the
                    // other boxes, so setSelect(0, 2) ends with only box 2 checked.
                    onItemClick(mItemViews.get(position));
                    mItemViews.get(position).setChecked(true);
                }
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public ChoiceDialogBuilder setListener(ChoiceListener<?> listener) {
            // Unchecked cast: the listener receives items typed as T, but they are whatever
            // objects setList was given.
            mListener = (ChoiceListener<Object>) listener;
            return this;
        }

        private void onItemClick(CheckBox checked) {
            if (!mSingleSelect) {
                return;
            }
            // 单选：选中这一项时取消其他项，已选中的项再点仍保持选中
            for (CheckBox itemView : mItemViews) {
                // The clicked box has already toggled by the time this runs, so setting it to true
                // keeps a second click from unchecking it.
                itemView.setChecked(itemView == checked);
            }
        }

        @Override
        protected void onConfirm() {
            // The keys are box positions. For example, items A, B and C with B and C checked give
            // {1=B, 2=C}; with nothing checked, the listener still gets an empty map.
            HashMap<Integer, Object> selected = new HashMap<>();
            for (int i = 0; i < mItemViews.size(); i++) {
                if (mItemViews.get(i).isChecked()) {
                    selected.put(i, mData.get(i));
                }
            }
            if (mListener != null) {
                // CommonDialog's onClick has already dismissed the dialog when this runs.
                mListener.onSelected(getDialog(), selected);
            }
        }

        @Override
        protected void onCancel() {
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface ChoiceListener<T> {

        /** 选中的项：位置 → 数据 */
        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        /** 点了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
