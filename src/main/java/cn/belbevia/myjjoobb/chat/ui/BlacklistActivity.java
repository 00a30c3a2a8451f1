/*
 * Lists the chat accounts blocked in the Hyphenate contact manager. showBlacklist rebuilds the
 * list from scratch: it clears the container, shows the empty label when there are no accounts,
 * and inflates one row per account with a button that unblocks it.
 */
package cn.belbevia.myjjoobb.chat.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.chat.cache.ChatCache;
import cn.belbevia.myjjoobb.common.MyActivity;

import com.hyphenate.chat.EMClient;

import java.util.List;

/**
 * 聊天黑名单：列出当前聊天账号屏蔽的人，可以移出黑名单
 */
public final class BlacklistActivity extends MyActivity {

    @BindView(R.id.ll_blacklist)
    LinearLayout ll_blacklist;
    @BindView(R.id.tv_blacklist_empty)
    TextView tv_blacklist_empty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_blacklist;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        showBlacklist();
    }

    /** 显示黑名单 */
    private void showBlacklist() {
        // Cleared first so repeat calls do not duplicate rows.
        ll_blacklist.removeAllViews();
        List<String> users = EMClient.getInstance().contactManager().getBlackListUsernames();
        tv_blacklist_empty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        for (String user : users) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_chat_blacklist, ll_blacklist, false);
            String nickname = ChatCache.getNickname(user);
            ((TextView) item.findViewById(R.id.tv_blacklist_name)).setText(TextUtils.isEmpty(nickname) ? user : nickname);
            item.findViewById(R.id.btn_blacklist_remove).setOnClickListener(v -> {
                EMClient.getInstance().contactManager().removeUserFromBlackList(user);
                toast(R.string.chat_blacklist_removed);
                // Redraws so the removed row disappears and the empty label updates.
                showBlacklist();
            });
            ll_blacklist.addView(item);
        }
    }
}
