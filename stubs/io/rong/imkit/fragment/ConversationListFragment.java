/*
 * Stand-in for RongCloud IMKit's ConversationListFragment: the current user's conversations of the
 * types its address names (rong://<package>/conversationlist?private=false&group=true...), each
 * with its title and the summary of its latest message (the provider's, or the text). A tap goes
 * to the app's ConversationListBehaviorListener and, when that does not handle it, opens the
 * conversation.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private ListView list;
    private final List<Conversation> conversations = new ArrayList<>();

    public static ConversationListFragment getInstance() {
        return new ConversationListFragment();
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener != null && listener.onConversationClick(getActivity(), view, UIConversation.obtain(conversation))) {
                    return;
                }
                // Every type but DISCUSSION, groups included, opens through startPrivateChat here,
                // whereas IMKit opens each conversation as its own type.
                if (conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                    RongIM.getInstance().startDiscussionChat(getActivity(), conversation.getTargetId(), conversation.getConversationTitle());
                } else {
                    RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(), conversation.getConversationTitle());
                }
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Only whether the parameter is present counts here, so private=false still lists
            // private chats; in IMKit the value "true" or "false" sets whether that type is folded
            // into one aggregated row.
            if (uri == null || uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                conversations.clear();
                conversations.addAll(result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                conversations.clear();
            }
        }, types.toArray(new Conversation.ConversationType[0]));
        List<String> rows = new ArrayList<>();
        for (Conversation conversation : conversations) {
            String title = conversation.getConversationTitle() == null ? conversation.getTargetId() : conversation.getConversationTitle();
            rows.add(title + "\n" + RongIM.summaryOf(conversation.getLatestMessage()));
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
