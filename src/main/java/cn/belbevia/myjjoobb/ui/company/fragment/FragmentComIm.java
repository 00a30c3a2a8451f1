/*
 * Embeds an EaseUI conversation list in the company home screen, opens a chat screen when a
 * conversation is tapped, and keeps the list up to date. initView builds and attaches the embedded
 * list fragment, then passes this fragment to the refresh layout's a. b and the chat message
 * listener both call refresh and singleRefrsh on the embedded list through the UI thread. The
 * message listener is added in onResume and removed in onStop, so incoming messages update the
 * list only between those two calls. onRightClick opens the blacklist screen.
 */
package cn.belbevia.myjjoobb.ui.company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.chat.ui.BlacklistActivity;
import cn.belbevia.myjjoobb.chat.ui.MyChatActivity;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.ui.company.activity.HomeComActivity;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.e_2;

import java.util.List;

/**
 * des   消息
 */

public final class FragmentComIm extends MyFragment<HomeComActivity> implements e_2, HintView {




    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Set in setupConversationList and null until initView runs, which is why both refresh helpers
     * check it before use.
     */
    private EaseConversationListFragment conversationFragment;
    private EaseConversationListFragment.EaseConversationListItemClickListener itemClickListener;

    /**
     * Runs both list refreshes, then calls h on the refresh layout; b is its only caller.
     */
    private void refreshAllConversations() {

        refreshConversations();
        singleRefreshConversations();
        mRefreshLayout.h();

    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    /**
     * Creates the list fragment, gives it a click handler, adds it into the my_conversation_list
     * container through the host activity's support fragment manager, and asks for a first single
     * refresh.
     */
    private void setupConversationList() {
        conversationFragment = new EaseConversationListFragment();
        // customized listener for conversation list item click
        conversationFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                //事件处理
                Intent intent = new Intent(getAttachActivity(), MyChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType",1);
                bundle.putString("userId",conversation.conversationId());
                intent.putExtra("conversation", bundle);
                FragmentComIm.this.startActivity(intent);
            }
        });

        getAttachActivity().getSupportFragmentManager().beginTransaction().add(R.id.my_conversation_list, conversationFragment)
                .commit();

        singleRefreshConversations();
    }

    private void refreshConversations() {

        // runOnUiThread runs the refresh on the UI thread whichever thread calls this, including
        // the message listener's callbacks.
        getAttachActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (conversationFragment != null) {
                    conversationFragment.refresh();
                }
            }
        });
    }

    /**
     * Follows the same UI-thread pattern as refreshConversations but calls singleRefrsh instead of
     * refresh.
     */
    private void singleRefreshConversations() {

        getAttachActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (conversationFragment != null){
                    conversationFragment.singleRefrsh();
                }
            }
        });
    }

    public static FragmentComIm newInstance() {
        return new FragmentComIm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_com_im;
    }

    /**
     * setupConversationList runs before the refresh layout receives this fragment, so the embedded
     * list already exists whenever b can reach it.
     */
    @Override
    protected void initView() {
        setupConversationList();
        mRefreshLayout.a(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        view.getId();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in onStop. Adding the listener on each resume depends on that
        // removal having dropped the previous registration of the same instance.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onRightClick(View view) {
        startActivity(BlacklistActivity.class);
    }

    @Override
    public void onStop() {
        super.onStop();

        // While the fragment is stopped, received messages no longer refresh the list. onResume
        // adds this same listener instance back.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * Only onMessageReceived acts. Command, read, delivery, recall and change events leave the
     * list as it is.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshConversations();
            singleRefreshConversations();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    /**
     * Reloads the whole conversation list through refreshAllConversations.
     */
    @Override
    public void b(@NonNull j refreshLayout) {
        refreshAllConversations();
    }

    /**
     * Loads nothing; it only calls d on the refresh layout.
     */
    @Override
    public void a(@NonNull j refreshLayout) {
        mRefreshLayout.d();
    }
}
