/*
 * Opens a chat screen for one counterpart account: initData reads the target from an Intent bundle
 * or, failing that, from the Intent's URI. If no user is signed in, it logs into the chat client.
 * It then sets the title and attaches a MyChatFragment that receives the same bundle.
 */
package cn.belbevia.myjjoobb.chat.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.chat.MyChatFragment;
import cn.belbevia.myjjoobb.chat.cache.ChatCache;
import cn.belbevia.myjjoobb.chat.util.ChatUtils;
import cn.belbevia.myjjoobb.common.MyActivity;

import com.hyphenate.chat.EMClient;

/**
 * 聊天界面：Intent 的 "conversation" 中是 chatType 和 userId（对方的聊天账号）；
 * 从推送打开时是 rong://包名/conversation/private?targetId=..&title=..
 */
public final class MyChatActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_chat;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Bundle args = getIntent().getBundleExtra("conversation");
        String title = null;
        Uri data = getIntent().getData();
        // The URI is read only when no bundle came in. chatType is fixed at 1 and the title comes
        // from the URI's title parameter, so a screen opened with a bundle has no URI title.
        if (args == null && data != null) {
            args = new Bundle();
            args.putInt("chatType", 1);
            args.putString("userId", data.getQueryParameter("targetId"));
            title = data.getQueryParameter("title");
        }
        String userId = args == null ? null : args.getString("userId");
        // This covers a missing bundle as well as a bundle or URI without userId. The return stops
        // the screen before login and before the fragment is added.
        if (TextUtils.isEmpty(userId)) {
            toast(R.string.chat_unavailable);
            finish();
            return;
        }
        // 没有登录聊天时用当前身份登录
        if (EMClient.getInstance().getCurrentUser() == null) {
            ChatUtils.login();
        }
        String nickname = ChatCache.getNickname(userId);
        // The title is the first non-empty value of cached nickname, URI title and userId. For
        // example, with no nickname and no title the raw userId is shown.
        setTitle(!TextUtils.isEmpty(nickname) ? nickname : !TextUtils.isEmpty(title) ? title : userId);

        // After recreation the fragment manager already holds the restored fragment, so adding
        // another would stack a second chat fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_chat_container) == null) {
            MyChatFragment fragment = new MyChatFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_container, fragment).commit();
        }
    }
}
