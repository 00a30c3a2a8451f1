/*
 * Stand-in for EaseUI's EaseChatFragment (an androidx Fragment): one conversation of the signed-in
 * IM account with toChatUsername (arguments "chatType", default 1 = single chat, and "userId").
 * Plain views made in code: the messages (android.R.id.list, one row each: sender and text), an
 * input box (android.R.id.edit) and a send button (android.R.id.button1). Messages go through
 * EMClient's chat manager; the helper sets their attributes and gets the clicks.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatFragment extends Fragment {

    /** What the app adds to the chat screen. */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        /**
         * This stub never calls onEnterToChatDetails or onExtendMenuItemClick, since it has no
         * title bar button or extend menu as EaseUI's chat fragment does.
         */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /**
     * chatType is stored but changes nothing in this stub: every chat is loaded as the one-to-one
     * conversation with toChatUsername, while EaseUI also handles group and chat-room chats.
     */
    protected int chatType;
    protected String toChatUsername;
    protected EaseCustomChatRowProvider customChatRowProvider;

    private EaseChatFragmentHelper chatFragmentHelper;
    private LinearLayout messageList;
    private ScrollView messageScroll;
    private EditText inputView;
    private Button sendButton;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (message.conversationId() != null && message.conversationId().equals(toChatUsername)) {
                    refreshMessages();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        this.chatFragmentHelper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageScroll = new ScrollView(inflater.getContext());
        messageList = new LinearLayout(inflater.getContext());
        messageList.setId(android.R.id.list);
        messageList.setOrientation(LinearLayout.VERTICAL);
        messageScroll.addView(messageList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(messageScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(inflater.getContext());
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(inflater.getContext());
        inputView.setId(android.R.id.edit);
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(inflater.getContext());
        sendButton.setId(android.R.id.button1);
        sendButton.setText("发送");
        inputRow.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            chatType = args.getInt("chatType", 1);
            toChatUsername = args.getString("userId");
        } else {
            chatType = 1;
        }
        setUpView();
    }

    /** Connects the views; the app sets its helper before calling this. */
    protected void setUpView() {
        if (chatFragmentHelper != null) {
            // The provider is only stored here and never used to draw rows, unlike EaseUI, whose
            // message list asks it for custom row types.
            customChatRowProvider = chatFragmentHelper.onSetCustomChatRowProvider();
        }
        sendButton.setOnClickListener(v -> {
            String text = inputView.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                sendTextMessage(text);
                inputView.setText("");
            }
        });
        refreshMessages();
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshMessages();
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /** Shows the conversation's messages again and marks them read. */
    private void refreshMessages() {
        if (messageList == null || toChatUsername == null) {
            return;
        }
        messageList.removeAllViews();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        for (EMMessage message : conversation.getAllMessages()) {
            messageList.addView(row(message));
        }
        messageScroll.post(() -> messageScroll.fullScroll(View.FOCUS_DOWN));
    }

    private View row(EMMessage message) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        row.setGravity(sent ? Gravity.END : Gravity.START);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);

        TextView avatar = new TextView(getContext());
        // The sender's user name is shown as text in place of the avatar image EaseUI draws.
        avatar.setText(message.getFrom());
        avatar.setPadding(pad, 0, pad, 0);
        avatar.setOnClickListener(v -> {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onAvatarClick(message.getFrom());
            }
        });
        avatar.setOnLongClickListener(v -> {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onAvatarLongClick(message.getFrom());
            }
            return true;
        });

        TextView bubble = new TextView(getContext());
        bubble.setText(message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : String.valueOf(message.getBody()));
        bubble.setBackgroundColor(sent ? 0xFFB2E5A0 : 0xFFEEEEEE);
        bubble.setPadding(pad, pad / 2, pad, pad / 2);
        bubble.setOnClickListener(v -> {
            if (chatFragmentHelper != null) {
                // The returned boolean is ignored here, so no default bubble handling follows
                // either way, unlike EaseUI, where false leaves the click to the library.
                chatFragmentHelper.onMessageBubbleClick(message);
            }
        });
        bubble.setOnLongClickListener(v -> {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onMessageBubbleLongClick(message);
            }
            return true;
        });

        if (sent) {
            row.addView(bubble);
            row.addView(avatar);
        } else {
            row.addView(avatar);
            row.addView(bubble);
        }
        return row;
    }
}
