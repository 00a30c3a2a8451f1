/*
 * Stand-in for an alias package of EasyHttp's EasyConfig (network.http.core): setServer hands on
 * to d.f.a.b.
 */
package network.http.core;

import d.f.a.i.g_2;

public final class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public ChatManager setServer(g_2 server) {
        d.f.a.b.i().a(server);
        return this;
    }
}
