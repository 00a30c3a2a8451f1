/*
 * Stand-in for RongCloud IMLib's Conversation: one conversation (its type and the other side's
 * id) as the in-memory IM stand-in keeps it.
 */
package io.rong.imlib.model;

public class Conversation {

    /** Kinds of conversation. */
    public enum ConversationType {
        /**
         * Only these four kinds exist in this stub. RongCloud's ConversationType has more, such as
         * CHATROOM and CUSTOMER_SERVICE, and gives each one a numeric value.
         */
        PRIVATE("private"),
        DISCUSSION("discussion"),
        GROUP("group"),
        SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The conversation's title (the other side's name), the sender of its latest message. */
    private String conversationTitle;
    private String senderUserId;
    private MessageContent latestMessage;
    private int unreadMessageCount;
    private boolean top;

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
