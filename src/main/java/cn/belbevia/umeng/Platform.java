/*
 * Pairs each supported third-party platform with its Android app package name and the share
 * library's platform name constant.
 */
package cn.belbevia.umeng;

/**
 * 第三方平台
 */
public enum Platform {
    QQ("com.tencent.mobileqq", cn.sharesdk.tencent.qq.QQ.NAME),
    WECHAT("com.tencent.mm", cn.sharesdk.wechat.friends.Wechat.NAME);

    private final String packageName;
    private final String sdkName;

    Platform(String packageName, String sdkName) {
        this.packageName = packageName;
        this.sdkName = sdkName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkName() {
        return sdkName;
    }
}
