/*
 * Stand-in for RongCloud IMKit's RongIM (instant messaging). No messaging service can be had here:
 * this is an in-memory one, in this process. connect signs a user in by the token the app's backend
 * issued; a sent message is kept in the sender's conversation and reaches the other side's (at once
 * when that user is connected, else when they next connect, through the app's
 * OnReceiveMessageListener). The conversation screen (ConversationActivity) draws each message with
 * the provider the app registered for its content type and shows the app's plugin buttons;
 * ConversationListFragment lists the conversations. logout ends the connection.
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
        currentUserId = null;
        currentUserInfo = null;
        io.rong.imlib.RongIMClient.ConnectionStatusListener status = connectionStatusListener;
        if (status != null) {
            status.onChanged(io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** Unread counts of the conversations kept in memory, by type and target id. */
    private final java.util.Map<String, Integer> unread = new java.util.concurrent.ConcurrentHashMap<>();
    /** The signed-in IM user, null while not connected. */
    private volatile String currentUserId;

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Marks every message of the conversation read; the callback hears true. */
    public void clearMessagesUnreadStatus(io.rong.imlib.model.Conversation.ConversationType type, String targetId,
                                          io.rong.imlib.RongIMClient.ResultCallback<Boolean> callback) {
        unread.remove(type.getName() + "/" + targetId);
        synchronized (MAILBOXES) {
            java.util.Map<String, Chat> box = currentUserId == null ? null : MAILBOXES.get(currentUserId);
            Chat chat = box == null ? null : box.get(type.getName() + "/" + targetId);
            if (chat != null) {
                chat.conversation.setUnreadMessageCount(0);
            }
        }
        if (callback != null) {
            callback.onSuccess(Boolean.TRUE);
        }
    }

    // ---- The in-memory IM service ----------------------------------------------------------

    /** One conversation of one user: its summary and its messages, oldest first. */
    private static final class Chat {
        final io.rong.imlib.model.Conversation conversation;
        final java.util.List<io.rong.imlib.model.Message> messages = new java.util.ArrayList<>();

        Chat(io.rong.imlib.model.Conversation conversation) {
            this.conversation = conversation;
        }
    }

    /** Each user's conversations, by user id, then by type and target id. */
    private static final java.util.Map<String, java.util.Map<String, Chat>> MAILBOXES = new java.util.HashMap<>();
    /** Messages that arrived for a user while another user was connected, by user id. */
    private static final java.util.Map<String, java.util.List<io.rong.imlib.model.Message>> UNDELIVERED = new java.util.HashMap<>();
    /** Members of each discussion, by discussion id. */
    private static final java.util.Map<String, java.util.List<String>> DISCUSSIONS = new java.util.HashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger MESSAGE_IDS = new java.util.concurrent.atomic.AtomicInteger();
    private static final java.util.concurrent.atomic.AtomicInteger DISCUSSION_IDS = new java.util.concurrent.atomic.AtomicInteger();
    /** Posts to the main thread (made per call: the main looper can change between runs of a test host). */
    private static void onMain(Runnable task) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }

    /** What the app registered: content types, their row providers, plugin buttons, listeners. */
    private static final java.util.Set<Class<?>> MESSAGE_TYPES = new java.util.LinkedHashSet<>();
    private static final java.util.Map<Class<?>, io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider<?>> TEMPLATES =
            new java.util.LinkedHashMap<>();
    private static final java.util.Map<io.rong.imlib.model.Conversation.ConversationType, io.rong.imkit.widget.provider.InputProvider.ExtendProvider[]>
            EXTENSIONS = new java.util.HashMap<>();
    private static volatile ConversationBehaviorListener conversationBehaviorListener;
    private static volatile ConversationListBehaviorListener conversationListBehaviorListener;
    private static volatile io.rong.imlib.RongIMClient.ConnectionStatusListener connectionStatusListener;
    private static volatile io.rong.imlib.RongIMClient.OnReceiveMessageListener onReceiveMessageListener;
    private static volatile LocationProvider locationProvider;
    private static volatile UserInfoProvider userInfoProvider;
    private static volatile GroupInfoProvider groupInfoProvider;

    private final java.util.Map<String, io.rong.imlib.model.UserInfo> userInfoCache = new java.util.concurrent.ConcurrentHashMap<>();
    private volatile io.rong.imlib.model.UserInfo currentUserInfo;
    private volatile boolean messageAttachedUserInfo;
    private volatile io.rong.imlib.model.Conversation.ConversationType[] readReceiptTypes;

    /** Sets up the IM kit on the application's context. */
    public static void init(android.content.Context context) {
        RongContext.init(context);
    }

    /** The same with the app key, which names the app to the IM service. */
    public static void init(android.content.Context context, String appKey) {
        RongContext.init(context);
    }

    /**
     * Connects as the user the token was issued to ("token-" followed by the user id, as the app's
     * backend issues it); another token is refused through onTokenIncorrect. The callback, the
     * connection status and the messages that arrived meanwhile follow on the main thread.
     */
    public static void connect(final String token, final io.rong.imlib.RongIMClient.ConnectCallback callback) {
        final String userId = token != null && token.startsWith("token-") && token.length() > 6 ? token.substring(6) : null;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                INSTANCE.currentUserId = userId;
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                io.rong.imlib.RongIMClient.ConnectionStatusListener status = connectionStatusListener;
                if (status != null) {
                    status.onChanged(io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                java.util.List<io.rong.imlib.model.Message> waiting;
                synchronized (MAILBOXES) {
                    waiting = UNDELIVERED.remove(userId);
                }
                if (waiting != null) {
                    for (int i = 0; i < waiting.size(); i++) {
                        received(waiting.get(i), waiting.size() - 1 - i);
                    }
                }
            }
        });
    }

    public static void registerMessageType(Class<? extends io.rong.imlib.model.MessageContent> type) {
        synchronized (TEMPLATES) {
            MESSAGE_TYPES.add(type);
        }
    }

    /** Registers the row provider of the content type its ProviderTag names (replacing an earlier one). */
    public static void registerMessageTemplate(io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider<?> provider) {
        io.rong.imkit.model.ProviderTag tag = provider.getClass().getAnnotation(io.rong.imkit.model.ProviderTag.class);
        if (tag != null) {
            synchronized (TEMPLATES) {
                TEMPLATES.put(tag.messageContent(), provider);
            }
        }
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void setConnectionStatusListener(io.rong.imlib.RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(io.rong.imlib.RongIMClient.OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    /** The plugin buttons of a conversation type's screen. */
    public static void resetInputExtensionProvider(io.rong.imlib.model.Conversation.ConversationType type,
                                                   io.rong.imkit.widget.provider.InputProvider.ExtendProvider[] providers) {
        synchronized (EXTENSIONS) {
            EXTENSIONS.put(type, providers == null ? null : providers.clone());
        }
    }

    public void setReadReceiptConversationTypeList(io.rong.imlib.model.Conversation.ConversationType... types) {
        readReceiptTypes = types;
    }

    /** Whether sent messages carry the current user's info (setCurrentUserInfo). */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void setCurrentUserInfo(io.rong.imlib.model.UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(io.rong.imlib.model.UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The user's info from the cache, else from the app's UserInfoProvider; null when neither knows. */
    public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
        io.rong.imlib.model.UserInfo info = userId == null ? null : userInfoCache.get(userId);
        UserInfoProvider provider = userInfoProvider;
        if (info == null && provider != null && userId != null) {
            info = provider.getUserInfo(userId);
            refreshUserInfoCache(info);
        }
        return info;
    }

    public void sendMessage(io.rong.imlib.model.Conversation.ConversationType type, String targetId,
                            io.rong.imlib.model.MessageContent content, String pushContent, String pushData,
                            io.rong.imlib.RongIMClient.SendMessageCallback callback) {
        sendMessage(type, targetId, content, pushContent, pushData, callback, null);
    }

    /**
     * Sends a message into the current user's conversation with targetId: it is kept there (SEND)
     * and, for a private conversation or a discussion, reaches the other side's conversation
     * (RECEIVE), at once when that user is connected, else when they next connect. The callbacks
     * follow on the main thread; without a connection the send fails.
     */
    public void sendMessage(final io.rong.imlib.model.Conversation.ConversationType type, final String targetId,
                            final io.rong.imlib.model.MessageContent content, String pushContent, String pushData,
                            final io.rong.imlib.RongIMClient.SendMessageCallback callback,
                            final io.rong.imlib.RongIMClient.ResultCallback<io.rong.imlib.model.Message> resultCallback) {
        final String sender = currentUserId;
        if (sender == null || type == null || targetId == null || content == null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(-1, io.rong.imlib.RongIMClient.ErrorCode.NOT_CONNECTED);
                    }
                    if (resultCallback != null) {
                        resultCallback.onError(io.rong.imlib.RongIMClient.ErrorCode.NOT_CONNECTED);
                    }
                }
            });
            return;
        }
        if (messageAttachedUserInfo && content.getUserInfo() == null && currentUserInfo != null) {
            content.setUserInfo(currentUserInfo);
        }
        final io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, type, content);
        message.setMessageId(MESSAGE_IDS.incrementAndGet());
        message.setSenderUserId(sender);
        message.setMessageDirection(io.rong.imlib.model.Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        final java.util.List<io.rong.imlib.model.Message> arrived = new java.util.ArrayList<>();
        synchronized (MAILBOXES) {
            add(sender, message, false);
            java.util.List<String> recipients = new java.util.ArrayList<>();
            if (type == io.rong.imlib.model.Conversation.ConversationType.DISCUSSION) {
                java.util.List<String> members = DISCUSSIONS.get(targetId);
                if (members != null) {
                    recipients.addAll(members);
                }
            } else if (type == io.rong.imlib.model.Conversation.ConversationType.PRIVATE) {
                recipients.add(targetId);
            }
            for (String recipient : recipients) {
                if (recipient.equals(sender)) {
                    continue;
                }
                io.rong.imlib.model.Message copy = new io.rong.imlib.model.Message(message);
                copy.setTargetId(type == io.rong.imlib.model.Conversation.ConversationType.PRIVATE ? sender : targetId);
                copy.setMessageDirection(io.rong.imlib.model.Message.MessageDirection.RECEIVE);
                add(recipient, copy, true);
                java.util.List<io.rong.imlib.model.Message> waiting = UNDELIVERED.get(recipient);
                if (waiting == null) {
                    waiting = new java.util.ArrayList<>();
                    UNDELIVERED.put(recipient, waiting);
                }
                waiting.add(copy);
            }
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message.getMessageId());
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(message);
                }
                ConversationActivity.refreshOpen();
            }
        });
    }

    /** Adds a message to a user's conversation, creating it on the first message. */
    private static void add(String owner, io.rong.imlib.model.Message message, boolean unread) {
        java.util.Map<String, Chat> box = MAILBOXES.get(owner);
        if (box == null) {
            box = new java.util.LinkedHashMap<>();
            MAILBOXES.put(owner, box);
        }
        String key = message.getConversationType().getName() + "/" + message.getTargetId();
        Chat thread = box.get(key);
        if (thread == null) {
            thread = new Chat(new io.rong.imlib.model.Conversation(message.getConversationType(), message.getTargetId()));
            box.put(key, thread);
        }
        thread.messages.add(message);
        thread.conversation.setLatestMessage(message.getContent());
        thread.conversation.setSenderUserId(message.getSenderUserId());
        if (unread) {
            thread.conversation.setUnreadMessageCount(thread.conversation.getUnreadMessageCount() + 1);
        }
    }

    /** A message that arrived for the connected user: the app's listener hears it, open screens redraw. */
    private static void received(io.rong.imlib.model.Message message, int left) {
        io.rong.imlib.RongIMClient.OnReceiveMessageListener listener = onReceiveMessageListener;
        if (listener != null) {
            listener.onReceived(message, left);
        }
        ConversationActivity.refreshOpen();
    }

    /** The current user's conversations of the given types (all types when none are given), newest first, pinned ones on top. */
    public void getConversationList(io.rong.imlib.RongIMClient.ResultCallback<java.util.List<io.rong.imlib.model.Conversation>> callback,
                                    io.rong.imlib.model.Conversation.ConversationType... types) {
        java.util.List<io.rong.imlib.model.Conversation> list = new java.util.ArrayList<>();
        java.util.List<io.rong.imlib.model.Conversation.ConversationType> wanted =
                types == null || types.length == 0 ? null : java.util.Arrays.asList(types);
        synchronized (MAILBOXES) {
            java.util.Map<String, Chat> box = currentUserId == null ? null : MAILBOXES.get(currentUserId);
            if (box != null) {
                for (Chat thread : box.values()) {
                    if (wanted == null || wanted.contains(thread.conversation.getConversationType())) {
                        list.add(0, titled(thread.conversation));
                    }
                }
            }
        }
        java.util.List<io.rong.imlib.model.Conversation> ordered = new java.util.ArrayList<>();
        for (io.rong.imlib.model.Conversation c : list) {
            if (c.isTop()) {
                ordered.add(c);
            }
        }
        for (io.rong.imlib.model.Conversation c : list) {
            if (!c.isTop()) {
                ordered.add(c);
            }
        }
        if (callback != null) {
            callback.onSuccess(ordered);
        }
    }

    /** Gives the conversation the other side's name as its title, where it is known. */
    private io.rong.imlib.model.Conversation titled(io.rong.imlib.model.Conversation conversation) {
        if (conversation.getConversationTitle() == null) {
            if (conversation.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.GROUP
                    && groupInfoProvider != null) {
                io.rong.imlib.model.Group group = groupInfoProvider.getGroupInfo(conversation.getTargetId());
                conversation.setConversationTitle(group == null ? null : group.getName());
            } else {
                io.rong.imlib.model.UserInfo info = getUserInfo(conversation.getTargetId());
                conversation.setConversationTitle(info == null ? null : info.getName());
            }
        }
        return conversation;
    }

    /** The messages of one of the current user's conversations, oldest first. */
    java.util.List<io.rong.imlib.model.Message> getMessages(io.rong.imlib.model.Conversation.ConversationType type, String targetId) {
        synchronized (MAILBOXES) {
            java.util.Map<String, Chat> box = currentUserId == null ? null : MAILBOXES.get(currentUserId);
            Chat thread = box == null ? null : box.get(type.getName() + "/" + targetId);
            return thread == null ? new java.util.ArrayList<io.rong.imlib.model.Message>()
                    : new java.util.ArrayList<>(thread.messages);
        }
    }

    public void setConversationToTop(io.rong.imlib.model.Conversation.ConversationType type, String targetId, boolean isTop,
                                     io.rong.imlib.RongIMClient.ResultCallback<Boolean> callback) {
        boolean found = false;
        synchronized (MAILBOXES) {
            java.util.Map<String, Chat> box = currentUserId == null ? null : MAILBOXES.get(currentUserId);
            Chat thread = box == null ? null : box.get(type.getName() + "/" + targetId);
            if (thread != null) {
                thread.conversation.setTop(isTop);
                found = true;
            }
        }
        if (callback != null) {
            if (found) {
                callback.onSuccess(Boolean.TRUE);
            } else {
                callback.onError(io.rong.imlib.RongIMClient.ErrorCode.UNKNOWN);
            }
        }
    }

    /** Opens the conversation screen of a private conversation. */
    public void startPrivateChat(android.content.Context context, String targetUserId, String title) {
        ConversationActivity.start(context, io.rong.imlib.model.Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    /** Opens the conversation screen of a discussion. */
    public void startDiscussionChat(android.content.Context context, String discussionId, String title) {
        ConversationActivity.start(context, io.rong.imlib.model.Conversation.ConversationType.DISCUSSION, discussionId, title);
    }

    /** Creates a discussion of the given users and the current one; the callback hears its id. */
    public void createDiscussionChat(android.content.Context context, java.util.List<String> userIds, String title,
                                     final io.rong.imlib.RongIMClient.CreateDiscussionCallback callback) {
        if (currentUserId == null) {
            if (callback != null) {
                callback.onError(io.rong.imlib.RongIMClient.ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        final String id = "discussion" + DISCUSSION_IDS.incrementAndGet();
        java.util.List<String> members = new java.util.ArrayList<>(userIds);
        if (!members.contains(currentUserId)) {
            members.add(currentUserId);
        }
        synchronized (MAILBOXES) {
            DISCUSSIONS.put(id, members);
        }
        if (callback != null) {
            callback.onSuccess(id);
        }
    }

    public void addMemberToDiscussion(String discussionId, java.util.List<String> userIds,
                                      io.rong.imlib.RongIMClient.OperationCallback callback) {
        boolean found;
        synchronized (MAILBOXES) {
            java.util.List<String> members = DISCUSSIONS.get(discussionId);
            found = members != null;
            if (found) {
                for (String id : userIds) {
                    if (!members.contains(id)) {
                        members.add(id);
                    }
                }
            }
        }
        if (callback != null) {
            if (found) {
                callback.onSuccess();
            } else {
                callback.onError(io.rong.imlib.RongIMClient.ErrorCode.UNKNOWN);
            }
        }
    }

    // ---- What the conversation screens read ---------------------------------------------------

    static io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider<?> getTemplate(Class<?> contentType) {
        synchronized (TEMPLATES) {
            return TEMPLATES.get(contentType);
        }
    }

    static io.rong.imkit.widget.provider.InputProvider.ExtendProvider[] getExtendProviders(io.rong.imlib.model.Conversation.ConversationType type) {
        synchronized (EXTENSIONS) {
            io.rong.imkit.widget.provider.InputProvider.ExtendProvider[] providers = EXTENSIONS.get(type);
            return providers == null ? new io.rong.imkit.widget.provider.InputProvider.ExtendProvider[0] : providers.clone();
        }
    }

    static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /** A message's one-line summary for the conversation list: its provider's, else its text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String summaryOf(io.rong.imlib.model.MessageContent content) {
        if (content == null) {
            return "";
        }
        io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider provider = getTemplate(content.getClass());
        CharSequence summary = provider == null ? null : provider.getContentSummary(content);
        if (summary != null) {
            return summary.toString();
        }
        return content instanceof io.rong.message.TextMessage ? String.valueOf(((io.rong.message.TextMessage) content).getContent()) : "";
    }

    /** The app's LocationProvider, null when none is set. */
    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    // ---- The app's listeners and providers ----------------------------------------------------

    /** Taps in the conversation screen; true means the app handled it. */
    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(android.content.Context context, io.rong.imlib.model.Conversation.ConversationType type,
                                    io.rong.imlib.model.UserInfo user);

        boolean onUserPortraitLongClick(android.content.Context context, io.rong.imlib.model.Conversation.ConversationType type,
                                        io.rong.imlib.model.UserInfo user);

        boolean onMessageClick(android.content.Context context, android.view.View view, io.rong.imlib.model.Message message);

        boolean onMessageLinkClick(android.content.Context context, String link);

        boolean onMessageLongClick(android.content.Context context, android.view.View view, io.rong.imlib.model.Message message);
    }

    /** Taps in the conversation list; true means the app handled it. */
    public interface ConversationListBehaviorListener {

        boolean onConversationPortraitClick(android.content.Context context, io.rong.imlib.model.Conversation.ConversationType type,
                                            String targetId);

        boolean onConversationPortraitLongClick(android.content.Context context, io.rong.imlib.model.Conversation.ConversationType type,
                                                String targetId);

        boolean onConversationLongClick(android.content.Context context, android.view.View view,
                                        io.rong.imkit.model.UIConversation conversation);

        boolean onConversationClick(android.content.Context context, android.view.View view,
                                    io.rong.imkit.model.UIConversation conversation);
    }

    /** Gives the name and portrait of a user id. */
    public interface UserInfoProvider {

        io.rong.imlib.model.UserInfo getUserInfo(String userId);
    }

    /** Gives the name and portrait of a group id. */
    public interface GroupInfoProvider {

        io.rong.imlib.model.Group getGroupInfo(String groupId);
    }

    /** Gives a member's name card in a group. */
    public interface GroupUserInfoProvider {

        io.rong.imkit.model.GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    /** Lets the user choose a place to share; the choice goes back through the callback. */
    public interface LocationProvider {

        void onStartLocation(android.content.Context context, LocationCallback callback);

        interface LocationCallback {

            void onSuccess(io.rong.message.LocationMessage message);

            void onFailure(String msg);
        }
    }
}
