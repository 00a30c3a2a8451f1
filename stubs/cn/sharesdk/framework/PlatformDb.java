/*
 * Stand-in for ShareSDK's PlatformDb: the account a platform is signed in to (user id, name, icon,
 * token and other fields read with get, such as "nickname" and "unionid").
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> fields = new HashMap<>();

    PlatformDb(Map<String, String> account) {
        if (account != null) {
            fields.putAll(account);
        }
    }

    public String get(String key) {
        return fields.get(key);
    }

    public String getUserId() {
        return fields.get("userId");
    }

    public String getUserName() {
        return fields.get("userName");
    }

    public String getUserIcon() {
        return fields.get("userIcon");
    }

    public String getToken() {
        return fields.get("token");
    }
}
