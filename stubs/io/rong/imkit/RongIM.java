/*
 * Stand-in for RongCloud IMKit's RongIM (instant messaging). No messaging service can be had here,
 * so there is no connection for logout to end.
 */
package io.rong.imkit;

public final class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void logout() {
    }
}
