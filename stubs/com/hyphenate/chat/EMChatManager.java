/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMChatManager. No IM service can be had here: every
 * account's conversations are kept in this process's memory, one per other user. Sending puts the
 * message in the sender's conversation and a received copy in the receiver's (unless the receiver
 * has blocked the sender), then tells the message listeners.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    /** Account -> (other user -> conversation). */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private synchronized Map<String, EMConversation> of(String account) {
        Map<String, EMConversation> map = conversations.get(account);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(account, map);
        }
        return map;
    }

    private synchronized EMConversation conversation(String account, String other) {
        Map<String, EMConversation> map = of(account);
        EMConversation conversation = map.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            map.put(other, conversation);
        }
        return conversation;
    }

    /** The signed-in account's conversation with username, or null when there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        return of(client.getCurrentUser()).get(username);
    }

    /** The signed-in account's conversations by the other user's id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(of(client.getCurrentUser())));
    }

    /** Sends from the signed-in account. */
    public void sendMessage(EMMessage message) {
        String from = client.getCurrentUser();
        message.setFrom(from);
        EMMessage received = null;
        synchronized (this) {
            conversation(from, message.getTo()).add(message);
            if (!client.contactManager().isBlocked(message.getTo(), from)) {
                received = message.receivedCopy();
                conversation(message.getTo(), from).add(received);
            }
        }
        if (received != null) {
            final List<EMMessage> delivered = new ArrayList<>();
            delivered.add(received);
            new Handler(Looper.getMainLooper()).post(() -> {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(delivered);
                }
            });
        }
    }
}
