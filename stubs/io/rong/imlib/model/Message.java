/*
 * Stand-in for RongCloud IMLib's Message: one message of a conversation as the in-memory IM
 * stand-in keeps it (who sent it, to which conversation, which way, its content).
 */
package io.rong.imlib.model;

/**
 * Unlike RongCloud's Message, this stub does not implement Parcelable, so it cannot be put into an
 * Intent extra or a Bundle.
 */
public class Message {

    /** Whether the current user sent the message or received it. */
    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageDirection messageDirection;
    private MessageContent content;
    private long sentTime;

    public Message() {
    }

    /** A copy of another message. */
    public Message(Message other) {
        messageId = other.messageId;
        conversationType = other.conversationType;
        targetId = other.targetId;
        senderUserId = other.senderUserId;
        messageDirection = other.messageDirection;
        content = other.content;
        sentTime = other.sentTime;
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
