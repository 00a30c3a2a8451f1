/*
 * Stand-in for an alias package of EasyHttp's EasyConfig (lib.network.http): setParams hands on
 * to d.f.a.b.
 */
package lib.network.http;

import java.util.HashMap;

public final class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public ChatManager setParams(HashMap<String, Object> params) {
        d.f.a.b.i().b(params);
        return this;
    }
}
