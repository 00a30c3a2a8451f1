/*
 * Share-result listener for the position's share dialog: each outcome (error, success or cancel)
 * shows a toast through the held PositionDetailActivity, and none of them changes the activity's
 * state.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.umeng.Platform;
import cn.belbevia.umeng.ShareCallbacks2;

/**
 *  {@link ShareCallbacks2.OnShareListener}
 */
final class ShareListener implements ShareCallbacks2.OnShareListener {

    final PositionDetailActivity activity;

    ShareListener(PositionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Platform platform, Throwable e) {
        activity.toast("");
    }

    @Override
    public void onSucceed(Platform platform) {
        activity.toast("");
    }

    @Override
    public void onCancel(Platform platform) {
        activity.toast("");
    }
}
