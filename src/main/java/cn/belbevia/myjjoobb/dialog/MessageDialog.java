/*
 * Builds a plain message dialog on CommonDialog.Builder whose body is a TextView from the
 * dialog_message layout; confirm and cancel are forwarded to a DialogListener. The listener's
 * default onCancel delegates to DialogListenerHelper, which dismisses the dialog if it is still
 * showing.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.Context;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.hjq.base.BaseDialog;

/**
 * 消息对话框
 */
public final class MessageDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView mMessageView;
        private DialogListener mListener;

        public Builder(Context context) {
            super(context);
            // The returned view becomes the message TextView that setMessage writes to.
            mMessageView = setCustomView(R.layout.dialog_message);
            setTitle(null);
            setConfirm(getString(R.string.common_confirm));
            setCancel(getString(R.string.common_cancel));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setListener(DialogListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        protected void onConfirm() {
            if (mListener != null) {
                mListener.onConfirm(getDialog());
            }
        }

        @Override
        protected void onCancel() {
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface DialogListener {

        /** 点了确定 */
        void onConfirm(BaseDialog dialog);

        /** 点了取消 */
        default void onCancel(BaseDialog dialog) {
            // Callers that do not override onCancel get the dialog dismissed on cancel through the
            // shared helper.
            DialogListenerHelper.onCancel(this, dialog);
        }
    }
}
