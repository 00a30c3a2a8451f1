/*
 * Checks whether a platform's client app is installed and runs a third-party login through
 * ShareSDK. login first registers a listener on the SDK platform and then calls showUser, so
 * results come back only through that listener. Each result is re-posted to the activity's UI
 * thread as complete, error or cancel. onActivityResult does nothing.
 */
package cn.belbevia.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 第三方登录
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /** 平台的客户端是否已安装 */
    public static boolean isAppInstalled(Context context, Platform platform) {
        try {
            // Flags 0 asks only for basic package info. A missing package throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 用第三方账号登录，结果回调给 listener */
    public static void login(Activity activity, Platform platform, ShareCallbacks.ShareListener listener) {
        cn.sharesdk.framework.Platform sdkPlatform = ShareSDK.getPlatform(platform.getSdkName());
        // The listener must be set before showUser below, or the result would have nowhere to go.
        // Each callback is posted with runOnUiThread, so listener code runs on the UI thread
        // whatever thread the SDK uses. The app's own platform value is reported, not the SDK's p.
        sdkPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(cn.sharesdk.framework.Platform p, int action, HashMap<String, Object> data) {
                activity.runOnUiThread(() -> listener.onLoginComplete(platform, new ShareCallbacks.ShareResult(data)));
            }

            @Override
            public void onError(cn.sharesdk.framework.Platform p, int action, Throwable t) {
                activity.runOnUiThread(() -> listener.onLoginError(platform, t));
            }

            @Override
            public void onCancel(cn.sharesdk.framework.Platform p, int action) {
                activity.runOnUiThread(() -> listener.onLoginCancel(platform));
            }
        });
        // Starts the login; the outcome arrives only through the listener set above.
        sdkPlatform.showUser(null);
    }

    /** 第三方登录页面的返回结果：分享库自己接收，这里不需要处理 */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
