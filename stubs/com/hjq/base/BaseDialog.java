/*
 * Stand-in for the dialog base of the hjq "base" module: a dialog whose content comes from a
 * builder, which also sets its gravity, its window animation and whether it cancels on a touch
 * outside. e(int) and h() are the obfuscated names of setGravity(int) and show().
 */
package com.hjq.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        private int mGravity = Gravity.CENTER;
        private int mAnimStyle;
        private boolean mCancelable = true;
        private BaseDialog mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(int id) {
            return mContext.getString(id);
        }

        public B setContentView(int layoutId) {
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new android.widget.FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B e(int gravity) {
            return setGravity(gravity);
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            // The content view is not checked for null here, so create() goes on even when no view
            // was set. The module's own builder throws IllegalArgumentException in that case.
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(mGravity);
                if (mAnimStyle != 0) {
                    window.setWindowAnimations(mAnimStyle);
                }
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        public BaseDialog show() {
            if (mDialog == null) {
                mDialog = create();
            }
            mDialog.show();
            return mDialog;
        }

        public BaseDialog h() {
            return show();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
