/*
 * Builds a tap-to-pick list dialog. setList copies the items, inflates one TextView row per item
 * showing String.valueOf of it, and binds each row to its index. Tapping a row dismisses the
 * dialog and passes the index and the item to ListDialogListener.onSelected. The confirm label is
 * set to null and onConfirm does nothing, while cancel reaches onCancel.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belbevia.myjjoobb.R;

import com.hjq.base.BaseDialog;

/**
 * 列表选择对话框：点一项即选中并关闭
 */
public final class ListDialog {

    public static class ListDialogBuilder extends CommonDialog.Builder<ListDialogBuilder> {

        private final LinearLayout mListLayout;
        /**
         * Backing copy of the items; row click handlers look items up here by index, so it must
         * stay in step with the rows in mListLayout.
         */
        private final List<Object> mData = new ArrayList<>();
        private ListDialogListener<Object> mListener;

        public ListDialogBuilder(Context context) {
            super(context);
            setCustomView(R.layout.dialog_list);
            mListLayout = findViewById(R.id.ll_dialog_list);
            setTitle(null);
            setConfirm(null);
            setCancel(getString(R.string.common_cancel));
        }

        public ListDialogBuilder setList(List<?> data) {
            // Both the data and the rows are cleared first, so calling setList again replaces the
            // list instead of appending to it.
            mData.clear();
            mData.addAll(data);
            mListLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < mData.size(); i++) {
                TextView itemView = (TextView) inflater.inflate(R.layout.dialog_list_item, mListLayout, false);
                itemView.setText(String.valueOf(mData.get(i)));
                // A final copy of the loop index is captured so each row reports its own position,
                // for example the third row reports 2.
                final int position = i;
                itemView.setOnClickListener(v -> onItemClick(position));
                mListLayout.addView(itemView);
            }
            return this;
        }

        public ListDialogBuilder setList(Object[] data) {
            // Arrays.asList wraps the array, and the List overload then copies it into mData.
            return setList(Arrays.asList(data));
        }

        @SuppressWarnings("unchecked")
        public ListDialogBuilder setListener(ListDialogListener<?> listener) {
            // The listener is stored unchecked as Object-typed; its type argument has to match the
            // element type passed to setList, or onSelected can fail with a ClassCastException.
            mListener = (ListDialogListener<Object>) listener;
            return this;
        }

        private void onItemClick(int position) {
            // The dialog is dismissed before the callback, so the listener receives a dialog that
            // is already dismissed.
            dismiss();
            if (mListener != null) {
                mListener.onSelected(getDialog(), position, mData.get(position));
            }
        }

        @Override
        protected void onConfirm() {
        }

        @Override
        protected void onCancel() {
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface ListDialogListener<T> {

        /** 选中了第 position 项 */
        void onSelected(BaseDialog dialog, int position, T data);

        /** 点了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
