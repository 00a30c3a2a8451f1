/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMContactManager: each account's blacklist, kept in
 * memory. Messages from a blocked user do not reach the account that blocked them.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private final EMClient client;
    /** Account -> users it has blocked. */
    private final Map<String, Set<String>> blacklists = new HashMap<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    private synchronized Set<String> of(String account) {
        Set<String> set = blacklists.get(account);
        if (set == null) {
            set = new LinkedHashSet<>();
            blacklists.put(account, set);
        }
        return set;
    }

    synchronized boolean isBlocked(String account, String user) {
        return of(account).contains(user);
    }

    /** The signed-in account blocks username; both = also stop sending (kept for the signature). */
    public synchronized void addUserToBlackList(String username, boolean both) {
        of(client.getCurrentUser()).add(username);
    }

    public synchronized void removeUserFromBlackList(String username) {
        of(client.getCurrentUser()).remove(username);
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(of(client.getCurrentUser()));
    }
}
