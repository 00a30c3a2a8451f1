/*
 * Stand-in for EaseUI's EaseConversationListFragment (an androidx Fragment): the signed-in IM
 * account's conversations from EMClient's chat manager, newest message first, made in code
 * (android.R.id.list, one row each: the other user, the last message, the unread count). A tap on a
 * row goes to the item click listener.
 */
package com.hyphenate.easeui.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener itemClickListener;
    private LinearLayout listView;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        listView = new LinearLayout(inflater.getContext());
        listView.setId(android.R.id.list);
        listView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reads the conversations again and shows them. */
    public void refresh() {
        if (listView == null || getContext() == null) {
            return;
        }
        listView.removeAllViews();
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        for (EMConversation conversation : conversations) {
            listView.addView(row(conversation));
        }
    }

    /** Same as refresh(): the whole list is shown again. */
    public void singleRefrsh() {
        refresh();
    }

    private View row(EMConversation conversation) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView name = new TextView(getContext());
        name.setTypeface(Typeface.DEFAULT_BOLD);
        int unread = conversation.getUnreadMsgCount();
        // The unread count is appended to the user id in brackets here, where EaseUI shows it in a
        // separate badge on the row.
        name.setText(unread > 0 ? conversation.conversationId() + " (" + unread + ")" : conversation.conversationId());
        TextView last = new TextView(getContext());
        EMMessage message = conversation.getLastMessage();
        // Non-text bodies show their toString() here rather than the short type label EaseUI
        // gives, such as one for an image.
        last.setText(message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : String.valueOf(message.getBody()));
        last.setSingleLine(true);
        row.addView(name);
        row.addView(last);
        row.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onListItemClicked(conversation);
            }
        });
        return row;
    }
}
