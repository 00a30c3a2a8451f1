/*
 * Exposes fixed build constants through static getters, each returning a hard-coded literal, so
 * callers read debug mode, package name, version name and code, flavor and commit hash without
 * generated build config.
 */
package cn.belbevia.myjjoobb.other;

/**
 *    desc   : 编译常量
 */
public final class BuildInfo {
    public static boolean isDebug() {
        return false;
    }

    public static String getPackageName() {
        return "cn.belbevia.myjjoobb";
    }

    public static String getVersionName() {
        return "5.2.0";
    }

    public static int getVersionCode() { return 111; }

    public static String getFlavor() {
        return "";
    }

    public static String getGitHash() {
        return "41a10f4e5a";
    }
}
