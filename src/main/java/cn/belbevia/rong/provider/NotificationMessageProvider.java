/*
 * Draws the red packet notification message as a centered chat row without portrait, progress or
 * warning marks, and supplies the same text as its conversation summary. newView inflates the row
 * and caches its TextView in a ViewHolder tag, and bindView fills it. getMessage chooses and
 * formats the string for both uses from the sender and receiver fields and the current user.
 */
package cn.belbevia.rong.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.message.RedNotificationMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义红包通知消息(红包被领取时的提醒)
 */
@ProviderTag(messageContent = RedNotificationMessage.class, centerInHorizontal = true, showPortrait = false, showProgress = false, showWarning = false)
public class NotificationMessageProvider extends IContainerItemProvider.MessageProvider<RedNotificationMessage> {
    private Context mContext;

    /**
     * newView uses this stored context to inflate rows, instead of the context passed to it, and
     * getMessage uses it to resolve the string resources.
     */
    public NotificationMessageProvider(Context context) {
        mContext = context;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.red_row_money_message, null);

        ViewHolder holder = new ViewHolder();
        // Only this one TextView is cached, and bindView sets its text for every row.
        holder.message = (TextView) view.findViewById(R.id.red_tv_money_msg);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, RedNotificationMessage content, UIMessage message) {
        // Relies on the ViewHolder that newView put in the tag; a view not created by newView
        // would fail this cast.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.message.setText(getMessage(content));
    }

    @Override
    public Spannable getContentSummary(RedNotificationMessage data) {
        // A null message yields no summary. getMessage would fail on null because it reads the ids
        // without a check.
        if (data != null) {
            return new SpannableString(getMessage(data));
        }

        return null;
    }

    @Override
    public void onItemClick(View view, int position, RedNotificationMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, RedNotificationMessage content, UIMessage message) {

    }

    /**
     * Returns an empty string when either id is empty, so no text is shown. When sender and
     * receiver are the same user, the sender's name fills the first string. When the current user is
     * the receiver, the sender's name fills that string. Otherwise the receiver's name fills the
     * second string.
     */
    public String getMessage(RedNotificationMessage messageContent) {
        String mMessage = "";
        if (TextUtils.isEmpty(messageContent.getSenderUserId()) || TextUtils.isEmpty(messageContent.getReceiverUserId()))
            return mMessage;

        if (messageContent.getSenderUserId().equals(messageContent.getReceiverUserId()))
            mMessage = String.format(mContext.getString(R.string.yzh_you_receive_red_packet), messageContent.getSenderUserName());
        else if ((messageContent.getReceiverUserId()).equals(RongIM.getInstance().getCurrentUserId()))
            mMessage = String.format(mContext.getString(R.string.yzh_you_receive_red_packet), messageContent.getSenderUserName());
        else
            mMessage = String.format(mContext.getString(R.string.yzh_other_receive_you_red_packet), messageContent.getReceiverUserName());

        return mMessage;
    }

    class ViewHolder {
        TextView message;
    }

}
