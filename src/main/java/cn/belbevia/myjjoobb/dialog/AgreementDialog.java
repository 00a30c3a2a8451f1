/*
 * Builds a non-cancelable agreement dialog with confirm and cancel buttons whose texts can be
 * replaced. A click on either button closes the dialog, then reports to the optional listener
 * along with the dialog. Listener is an empty sub-interface of OnListener, so either type can be
 * passed to setListener.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.hjq.base.BaseDialog;

/**
 * 用户协议与隐私政策弹窗
 */
public final class AgreementDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private OnListener mListener;
        private final TextView mConfirmView;
        private final TextView mCancelView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_agreement);
            setCancelable(false);
            mConfirmView = findViewById(R.id.tv_agreement_confirm);
            mCancelView = findViewById(R.id.tv_agreement_cancel);
            mConfirmView.setOnClickListener(this);
            mCancelView.setOnClickListener(this);
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismiss runs first on every click, so the dialog is already closed when the listener
            // runs. With no listener, a click only closes the dialog.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (v == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }

    /** {@link OnListener} 的另一个名字 */
    public interface Listener extends OnListener {
    }
}
