/*
 * Static helpers that take a HintView as $this and drive its HintLayout. The show helpers make the
 * layout visible, then set an icon or animation, text and a click listener; hideLayout hides it.
 * showError and showNoHomeData first check connectivity and show the network hint when offline.
 * The resource helpers resolve ids through AppHolder's context and route back through the view's
 * showHint or showHintRes, so a HintView overriding those changes what each helper displays.
 */
package cn.belbevia.myjjoobb.status;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.widget.HintLayout;

public final class HintLayoutKt {
    /**
     * The text is cleared and the listener removed so that nothing from an earlier hint remains;
     * getHintLayout() is not null-checked here.
     */
    public static void showAnim(HintView $this, int animRes) {
        cn.belbevia.myjjoobb.widget.HintLayout hintLayout = $this.getHintLayout();
        hintLayout.show();
        hintLayout.setAnim(animRes);
        hintLayout.setHint("");
        hintLayout.setOnClickListener(null);
    }

    public static void showError(HintView $this, View.OnClickListener l) {
        // Without an active network connection a network hint is shown instead of the request error
        Application application = AppHolder.getInstance().getApplication();
        // If the application or ConnectivityManager is unavailable, connectivity cannot be checked
        // and the request-error hint is shown. A null NetworkInfo means there is no active
        // network.
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    $this.showHintRes(R.drawable.ic_hint_nerwork, R.string.hint_layout_error_network, l);
                    return;
                }
            }
        }
        $this.showHintRes(R.drawable.ic_hint_error, R.string.hint_layout_error_request, l);
    }

    /**
     * Same connectivity check as showError; only the fallback text differs.
     */
    public static void showNoHomeData(HintView $this, View.OnClickListener l) {
        Application application = AppHolder.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    $this.showHintRes(R.drawable.ic_hint_nerwork, R.string.hint_layout_error_network, l);
                    return;
                }
            }
        }
        $this.showHintRes(R.drawable.ic_hint_error, R.string.no_home_data, l);
    }

    public static void showEmpty(HintView $this, View.OnClickListener l) {
        $this.showHintRes(R.drawable.ic_hint_empty, R.string.hint_layout_no_data, l);
    }

    public static void showEmptyData(HintView $this) {
        // The null listener means tapping the empty hint does nothing.
        $this.showHintRes(R.drawable.ic_hint_empty, R.string.hint_layout_no_data, null);
    }

    public static void showLoading(HintView $this) {
        // Passes the raw resource id of the loading animation; how it is played is up to the
        // HintView's showRaw.
        $this.showRaw(R.raw.loading_double_ball);
    }

    public static void hideLayout(HintView $this) {
        cn.belbevia.myjjoobb.widget.HintLayout hintLayout = $this.getHintLayout();
        // Does nothing when there is no layout or it is already hidden.
        if (hintLayout != null && hintLayout.isShow()) {
            hintLayout.hide();
        }
    }

    public static  void showHintRes(HintView $this, int iconId, int textId, View.OnClickListener l) {
        // Resolves both ids with AppHolder's context rather than the view's; an invalid id fails
        // at lookup.
        $this.showHint(ContextCompat.getDrawable(AppHolder.getInstance().getContext(), iconId), AppHolder.getInstance().getContext().getString(textId), l);
    }

    public static void showHint(HintView $this, Drawable icon, CharSequence text, View.OnClickListener l) {
        cn.belbevia.myjjoobb.widget.HintLayout hintLayout = $this.getHintLayout();
        // getHintLayout() is not null-checked, so the HintView must already have its layout.
        hintLayout.show();
        hintLayout.setIcon(icon);
        hintLayout.setHint(text);
        hintLayout.setOnClickListener(l);
    }
}
