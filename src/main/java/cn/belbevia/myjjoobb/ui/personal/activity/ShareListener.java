package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.umeng.Platform;
import cn.belbevia.umeng.ShareCallbacks2;

/**
 *  {@link ShareCallbacks2.Listener}
 */
final class ShareListener implements ShareCallbacks2.Listener {

    final PositionDetailActivity activity;

    ShareListener(PositionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareError(Platform platform, Throwable e) {
        activity.showMessage((CharSequence) "");
    }

    @Override
    public void onShareSuccess(Platform platform) {
        activity.showMessage((CharSequence) "");
    }

    @Override
    public void onShareCancel(Platform platform) {
        activity.showMessage((CharSequence) "");
    }
}
