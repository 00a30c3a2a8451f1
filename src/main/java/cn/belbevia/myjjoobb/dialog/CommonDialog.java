/*
 * A frame for dialogs with a title, a content area filled through setCustomView, and cancel and
 * confirm buttons divided by a line. Subclasses implement onConfirm and onCancel, which onClick
 * calls after dismissing the dialog. The setters return the subclass type B, so calls chain on the
 * concrete builder.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belbevia.myjjoobb.R;

import com.hjq.base.BaseDialog;

/**
 * 通用弹窗外框：标题、内容区、取消和确定按钮
 */
public final class CommonDialog {

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> implements View.OnClickListener {

        private final TextView mTitleView;
        private final ViewGroup mContainerLayout;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_common);
            mTitleView = findViewById(R.id.tv_dialog_title);
            mContainerLayout = findViewById(R.id.fl_dialog_content);
            mCancelView = findViewById(R.id.tv_dialog_cancel);
            mLineView = findViewById(R.id.v_dialog_line);
            mConfirmView = findViewById(R.id.tv_dialog_confirm);
            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        /** 把内容布局放进内容区 */
        protected <V extends View> V setCustomView(int layoutId) {
            // Inflating against the container gives the view its layout params, while attaching is
            // left to addView. Each call adds one more view rather than replacing the last.
            View view = LayoutInflater.from(getContext()).inflate(layoutId, mContainerLayout, false);
            mContainerLayout.addView(view);
            return (V) view;
        }

        /** 标题，为空则不显示 */
        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            // The title hides on null or empty text.
            mTitleView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        /** 确定按钮文字，为空则不显示 */
        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            // Unlike the title, only null hides this button; an empty string keeps it visible with
            // no text. setCancel follows the same rule.
            mConfirmView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            updateLine();
            return (B) this;
        }

        /** 取消按钮文字，为空则不显示 */
        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            updateLine();
            return (B) this;
        }

        /** 确定按钮的文字颜色（颜色资源） */
        public B setConfirmColor(int colorId) {
            // Takes a color resource id and resolves it against the dialog's context.
            mConfirmView.setTextColor(ContextCompat.getColor(getContext(), colorId));
            return (B) this;
        }

        /**
         * The divider shows only when both buttons are visible. For example, setCancel(null) hides
         * the cancel button and the line with it.
         */
        private void updateLine() {
            mLineView.setVisibility(mCancelView.getVisibility() == View.VISIBLE
                    && mConfirmView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Dismiss runs before onConfirm or onCancel, so subclass callbacks always run on a
            // closed dialog.
            dismiss();
            if (v == mConfirmView) {
                onConfirm();
            } else if (v == mCancelView) {
                onCancel();
            }
        }

        /** 点了确定 */
        protected abstract void onConfirm();

        /** 点了取消 */
        protected abstract void onCancel();
    }
}
