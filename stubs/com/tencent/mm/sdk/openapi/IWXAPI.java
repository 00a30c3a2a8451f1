/*
 * Stand-in for the old WeChat SDK's (libammsdk) com.tencent.mm.sdk.openapi.IWXAPI: the app's link
 * to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** Registers the app with WeChat under appId. */
    boolean registerApp(String appId);

    /** Whether WeChat is on the device (never, here). */
    boolean isWXAppInstalled();

    /** Whether the WeChat on the device supports the SDK's calls (never, here). */
    boolean isWXAppSupportAPI();

    /** Hands a request (such as a PayReq) to WeChat; false when WeChat cannot take it. */
    boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req);
}
