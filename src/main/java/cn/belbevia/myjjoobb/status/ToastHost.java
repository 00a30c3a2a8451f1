/*
 * Contract for showing toasts from text, a string resource id or any object.
 */
package cn.belbevia.myjjoobb.status;

import androidx.annotation.StringRes;

public interface ToastHost {
    void showToast(CharSequence charSequence);

    void showToastObject(Object obj);

    void showToastRes(@StringRes int i);
}
