/*
 * Contract for screens that show status hints in a HintLayout they expose through getHintLayout.
 * HintLayoutKt supplies static versions of several of these methods that call back into this
 * interface.
 */
package cn.belbevia.myjjoobb.status;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import cn.belbevia.myjjoobb.widget.HintLayout;

public interface HintView {
    void showHintRes(@DrawableRes int hintIconId, @StringRes int hintTextId, View.OnClickListener l);

    void showHint(Drawable hintIcon, CharSequence hintText, View.OnClickListener l);

    /**
     * Takes a raw resource id; HintLayoutKt.showLoading calls it for the loading animation.
     */
    void showRaw(@RawRes int rawId);

    void clearHint();

    void showEmpty();

    HintLayout getHintLayout();

    void showLoading();

    void showEmpty(View.OnClickListener l);

    void showError(View.OnClickListener l);

    void showNoHomeData(View.OnClickListener l);
}
