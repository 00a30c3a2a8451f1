/*
 * Groups the callbacks a share flow reports to: success once handed to the platform, an error with
 * its cause, or a cancel whose platform may be null.
 */
package cn.belbevia.umeng;

/**
 * 分享的回调
 */
public final class ShareCallbacks2 {

    private ShareCallbacks2() {
    }

    public interface OnShareListener {

        /** 已交给平台分享 */
        void onSucceed(Platform platform);

        /** 分享出错，如平台客户端未安装 */
        void onError(Platform platform, Throwable t);

        /** 取消分享，platform 为空表示没有选平台 */
        void onCancel(Platform platform);
    }
}
