/*
 * Stand-in for ShareSDK's Sina Weibo platform name.
 */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
