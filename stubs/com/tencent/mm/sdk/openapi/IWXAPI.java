/*
 * Stand-in for the old WeChat SDK's (libammsdk) com.tencent.mm.sdk.openapi.IWXAPI: the app's link
 * to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** Registers the app with WeChat under appId. */
    boolean registerApp(String appId);
}
