/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMMessage: one chat message with its sender,
 * receiver, direction, body and extra attributes.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    private final Type type;
    private final EMMessageBody body;
    private Direct direct = Direct.SEND;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, EMMessageBody body) {
        this.type = type;
        this.body = body;
    }

    /** A text message to send to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT, new EMTextMessageBody(content));
        message.to = username;
        return message;
    }

    /** The copy the receiving side keeps: same body and attributes, direction RECEIVE. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, body);
        copy.direct = Direct.RECEIVE;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.attributes.putAll(attributes);
        return copy;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The other side of the conversation this message belongs to. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
