/*
 * Stand-in for the old WeChat SDK's (libammsdk) WXAPIFactory. WeChat cannot be had here: the API it
 * makes keeps the app ids registered in this process, which registeredAppIds() lists, says WeChat is
 * not installed, and takes no request (so a WeChat payment stays unpaid).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class WXAPIFactory {

    private static final Set<String> REGISTERED = new CopyOnWriteArraySet<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                if (id == null || id.isEmpty()) {
                    return false;
                }
                REGISTERED.add(id);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
                // WeChat is not here: a payment request is never paid.
                return false;
            }
        };
    }

    /** The same; checkSignature asks WeChat to check the app's signature (nothing to check here). */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return createWXAPI(context, appId);
    }

    /** The app ids registered with WeChat so far. */
    public static List<String> registeredAppIds() {
        return new ArrayList<>(REGISTERED);
    }
}
