/*
 * Stand-in for ShareSDK's entry class. Third-party sign-in and sharing cannot be had here:
 * the platforms it hands out report that the service is unavailable.
 */
package cn.sharesdk.framework;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
