/*
 * Groups two types: the listener a third-party login reports to, with success, error and cancel
 * outcomes per Platform, and ShareResult, which reads account fields from the returned key-value
 * map.
 */
package cn.belbevia.umeng;

import java.util.HashMap;

/**
 * 第三方登录的回调与结果
 */
public final class ShareCallbacks {

    private ShareCallbacks() {
    }

    public interface ShareListener {

        void onLoginComplete(Platform platform, ShareResult data);

        void onLoginError(Platform platform, Throwable t);

        void onLoginCancel(Platform platform);
    }

    /** 第三方账号信息 */
    public static final class ShareResult {

        private final HashMap<String, Object> data;

        public ShareResult(HashMap<String, Object> data) {
            // Keeps the given map itself, so later changes to that map are visible through these
            // getters.
            this.data = data;
        }

        private String get(String key) {
            Object value = data.get(key);
            // A missing key returns null rather than an empty string; any other value is converted
            // with toString.
            return value == null ? null : value.toString();
        }

        public String getName() {
            return get("nickname");
        }

        public String getSex() {
            return get("sex");
        }

        public String getAvatar() {
            return get("headimgurl");
        }
    }
}
