/*
 * Builds a single-text-field dialog on CommonDialog.Builder. The EditText comes from
 * setCustomView, and setHint and setContent fill it. Confirm passes its current text to
 * OnInputListener.onInput, and cancel calls onCancel. With no listener set, neither button reports
 * anything.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.Context;
import android.widget.EditText;

import cn.belbevia.myjjoobb.R;

import com.hjq.base.BaseDialog;

/**
 * 输入对话框：点确定回调输入的文字
 */
public final class InputDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final EditText mInputView;
        private OnInputListener mListener;

        public Builder(Context context) {
            super(context);
            // The view returned by setCustomView is kept as the input field that onConfirm reads.
            mInputView = setCustomView(R.layout.dialog_input);
            setTitle(null);
            setConfirm(getString(R.string.common_confirm));
            setCancel(getString(R.string.common_cancel));
        }

        public Builder setHint(CharSequence hint) {
            mInputView.setHint(hint);
            return this;
        }

        public Builder setContent(CharSequence content) {
            mInputView.setText(content);
            return this;
        }

        public Builder setListener(OnInputListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        protected void onConfirm() {
            if (mListener != null) {
                // The text is read at confirm time, so it reflects any edits made after
                // setContent; an empty field yields an empty string.
                mListener.onInput(getDialog(), mInputView.getText().toString());
            }
        }

        @Override
        protected void onCancel() {
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnInputListener {

        /** 输入的文字 */
        void onInput(BaseDialog dialog, String content);

        /** 点了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
