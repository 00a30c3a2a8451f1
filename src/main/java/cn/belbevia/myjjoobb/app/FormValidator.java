/*
 * Enables a main button only while a form's input is valid. The constructor registers the
 * validator as a TextWatcher on every added view and runs a first check, and each later edit
 * reruns it. The check is the listener's checkInput or, with no listener, a test that no view is
 * empty.
 */
package cn.belbevia.myjjoobb.app;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单校验：输入框内容变化时重新校验，校验通过才启用主按钮
 */
public final class FormValidator implements TextWatcher {

    private final List<TextView> mViews;
    private final View mMainView;
    private final OnInputTextListener mListener;

    /**
     * mainView must be set on the builder before build, since the first check calls setEnabled on
     * it.
     */
    private FormValidator(Builder builder) {
        mViews = builder.views;
        mMainView = builder.mainView;
        mListener = builder.listener;
        for (TextView view : mViews) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /** 重新校验 */
    public void notifyChanged() {
        boolean enabled = true;
        // A listener replaces the emptiness test entirely.
        if (mListener != null) {
            enabled = mListener.checkInput(this);
        } else {
            for (TextView view : mViews) {
                // With no views added, the button stays enabled.
                if (view.getText().toString().isEmpty()) {
                    enabled = false;
                    break;
                }
            }
        }
        mMainView.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback reruns the check, once per edit after the text has changed.
        notifyChanged();
    }

    public interface OnInputTextListener {

        /** 返回输入是否有效 */
        boolean checkInput(FormValidator validator);
    }

    public static final class Builder {

        private final List<TextView> views = new ArrayList<>();
        private View mainView;
        private OnInputTextListener listener;

        public Builder addView(TextView view) {
            views.add(view);
            return this;
        }

        public Builder setMainView(View view) {
            mainView = view;
            return this;
        }

        public Builder setListener(OnInputTextListener listener) {
            this.listener = listener;
            return this;
        }

        public FormValidator build() {
            return new FormValidator(this);
        }
    }
}
