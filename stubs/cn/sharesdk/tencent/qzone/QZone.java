/*
 * Stand-in for ShareSDK's QQ Zone platform name.
 */
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";
}
