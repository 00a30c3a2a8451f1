/*
 * Stand-in for the conversation screen of RongCloud IMKit (the kit's conversation fragment in the
 * activity the app declares for it): the messages of one conversation, each drawn by the provider
 * the app registered for its content type (RongIM.registerMessageTemplate; plain text otherwise),
 * the app's plugin buttons (RongIM.resetInputExtensionProvider) and a text box with a send
 * button. A tap on a message goes to the app's ConversationBehaviorListener, then to the
 * message's provider. RongIM.startPrivateChat / startDiscussionChat open it with the extras
 * "conversationType" (the type's name), "targetId" and "title".
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationActivity extends Activity {

    /** The screen the user is in, or the last one opened. */
    private static ConversationActivity current;

    private Conversation conversation;
    private MessagesAdapter adapter;
    private EditText input;
    private final List<InputProvider.ExtendProvider> requesters = new ArrayList<>();

    /** Opens the screen of a conversation. */
    static void start(Context context, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class)
                .putExtra("conversationType", type.name())
                .putExtra("targetId", targetId)
                .putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static ConversationActivity current() {
        return current;
    }

    /** Redraws the open screens after a message was sent or arrived. */
    static void refreshOpen() {
        if (current != null && !current.isFinishing()) {
            current.refresh();
        }
    }

    public Conversation getConversation() {
        return conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String typeName = getIntent().getStringExtra("conversationType");
        Conversation.ConversationType type = typeName == null ? Conversation.ConversationType.PRIVATE
                : Conversation.ConversationType.valueOf(typeName);
        conversation = new Conversation(type, getIntent().getStringExtra("targetId"));
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            title = info == null ? conversation.getTargetId() : info.getName();
        }
        conversation.setConversationTitle(title);
        current = this;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setId(android.R.id.title);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        adapter = new MessagesAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                click(view, position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout plugins = new LinearLayout(this);
        for (final InputProvider.ExtendProvider provider : RongIM.getExtendProviders(type)) {
            final Button button = new Button(this);
            button.setText(provider.obtainPluginTitle(this));
            button.setCompoundDrawablesWithIntrinsicBounds(null, provider.obtainPluginDrawable(this), null, null);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    current = ConversationActivity.this;
                    provider.onPluginClick(v);
                }
            });
            plugins.addView(button);
        }
        HorizontalScrollView pluginRow = new HorizontalScrollView(this);
        pluginRow.addView(plugins);
        root.addView(pluginRow);

        LinearLayout inputRow = new LinearLayout(this);
        input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("输入消息");
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                RongIM.getInstance().sendMessage(conversation.getConversationType(), conversation.getTargetId(),
                        TextMessage.obtain(text), text, null, null);
                input.setText("");
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);
        setContentView(root);
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
        refresh();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** Starts a screen for a plugin; its result goes back to that plugin with its request code. */
    public void startActivityForResult(InputProvider.ExtendProvider provider, Intent intent, int requestCode) {
        int index = requesters.indexOf(provider);
        if (index < 0) {
            requesters.add(provider);
            index = requesters.size() - 1;
        }
        startActivityForResult(intent, ((index + 1) << 8) | (requestCode & 0xff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < requesters.size()) {
            requesters.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    private void refresh() {
        RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
        adapter.setMessages(RongIM.getInstance().getMessages(conversation.getConversationType(), conversation.getTargetId()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void click(View row, int position) {
        Message message = adapter.getItem(position);
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        if (listener != null && listener.onMessageClick(this, row, message)) {
            return;
        }
        IContainerItemProvider.MessageProvider provider = RongIM.getTemplate(message.getContent().getClass());
        if (provider != null) {
            View content = row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0 ? ((ViewGroup) row).getChildAt(0) : row;
            provider.onItemClick(content, position, message.getContent(), UIMessage.obtain(message));
        }
    }

    /** The rows: a message's provider view, aligned by who sent it. */
    private final class MessagesAdapter extends BaseAdapter {

        private List<Message> messages = new ArrayList<>();

        void setMessages(List<Message> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            MessageContent content = message.getContent();
            IContainerItemProvider.MessageProvider provider = RongIM.getTemplate(content.getClass());
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
            FrameLayout row = new FrameLayout(ConversationActivity.this);
            row.setPadding(16, 8, 16, 8);
            View view;
            if (provider != null) {
                view = provider.newView(ConversationActivity.this, row);
                provider.bindView(view, position, content, UIMessage.obtain(message));
            } else {
                TextView text = new TextView(ConversationActivity.this);
                text.setText(content instanceof TextMessage ? ((TextMessage) content).getContent()
                        : "[" + content.getClass().getSimpleName() + "]");
                view = text;
            }
            int gravity = tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                    : message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START;
            row.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            return row;
        }
    }
}
