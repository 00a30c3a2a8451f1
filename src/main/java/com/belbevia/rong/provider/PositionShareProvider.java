/*
 * Adds a position-share button to the RongCloud chat input's extension panel. A tap opens
 * PositionShareActivity for a result. When that result is OK and has data, its extras are read
 * back by PositionConstant keys and packed into a PositionMessage. The message is then sent to the
 * conversation the input bar currently belongs to, with a push text built from the share title and
 * the position name.
 */
package com.belbevia.rong.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.message.PositionMessage;

import com.belbevia.activity.PositionShareActivity;
import com.belbevia.rong.PositionConstant;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

/**
 * 聊天输入栏的职位分享：从本公司发布的职位里选一个（PositionShareActivity），以职位消息发到当前会话
 */
public class PositionShareProvider extends InputProvider.ExtendProvider {

    /** 选职位的请求码，与红包的 15 分开 */
    private static final int REQUEST_CODE_SHARE_POSITION = 16;

    public PositionShareProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.oldchat_position_share);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.oldchat_position_share);
    }

    @Override
    public void onPluginClick(View view) {
        // The request code sent here is the one onActivityResult checks, so results meant for
        // other plugins are ignored.
        startActivityForResult(new Intent(getContext(), PositionShareActivity.class), REQUEST_CODE_SHARE_POSITION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 取消选择或没有数据时不发送
        if (requestCode != REQUEST_CODE_SHARE_POSITION || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Null when the input bar is not attached to a conversation, and nothing is sent then.
        Conversation conversation = getCurrentConversation();
        if (conversation == null) {
            return;
        }
        // Eleven string extras in the order PositionMessage.obtain takes them; an extra that is
        // missing from the intent arrives as null.
        PositionMessage message = PositionMessage.obtain(
                data.getStringExtra(PositionConstant.POS_LOGO),
                data.getStringExtra(PositionConstant.POS_POSITION),
                data.getStringExtra(PositionConstant.POS_NAME),
                data.getStringExtra(PositionConstant.POS_GetReqDegree),
                data.getStringExtra(PositionConstant.POS_GetReqWorkYear),
                data.getStringExtra(PositionConstant.POS_JobLocation),
                data.getStringExtra(PositionConstant.POS_Tag1),
                data.getStringExtra(PositionConstant.POS_Tag2),
                data.getStringExtra(PositionConstant.POS_Tag3),
                data.getStringExtra(PositionConstant.POS_POSID),
                data.getStringExtra(PositionConstant.POS_COMUSERID));
        // 推送内容为 "[职位]职位名"
        String pushContent = "[" + getContext().getString(R.string.oldchat_position_share) + "]"
                + data.getStringExtra(PositionConstant.POS_POSITION);
        // For example, a share title T and a position named Engineer give the push text
        // [T]Engineer. The empty push data and the null callback mean the outcome of the send is
        // not reported here.
        RongIM.getInstance().sendMessage(conversation.getConversationType(), conversation.getTargetId(), message,
                pushContent, "", null);
    }
}
