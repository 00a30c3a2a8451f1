/*
 * Shows shared job-position messages as cards and opens a position detail screen when one is
 * tapped. newView caches the card's child views in a ViewHolder tag. bindView fills the company
 * name, position, location, degree, work years and logo, and up to three tags, hiding any that are
 * empty. A tap routes on whether the current user id contains "com": those users go to
 * PositionDetailActivity, all others to PostionDetailActivity, with different bundle keys.
 */
package com.belbevia.rong.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.activity.PostionDetailActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.message.PositionMessage;
import cn.belbevia.utils.xImageLoader;

import com.belbevia.activity.PositionDetailActivity;
import com.belbevia.utils.IntentUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义职位分享消息ITEM展示
 * 对于自定义消息提供者，主要有两个函数必须重写：newView(Context, View, ViewGroup)和bindView(View, int, T, UIMessage)。
 *
 * newView(Context, View, ViewGroup)
 * 生成一个保存自定义消息内部view信息的ViewHolder，注意一定要以setTag(Object)进行保存，此方法会调用一次。
 *
 * bindView(View, int, T, UIMessage)
 *
 * 此方法用于为每个消息提供显示内容，比如自定义消息，您需要在此提供自定义消息和msg之间相关内容匹配，比如填充对应的Icon信息等等，此方法会经常调用，
 * 您需要在此方法中更新View的内容。
 */
@ProviderTag(centerInHorizontal = false, messageContent = PositionMessage.class, showPortrait = true, showProgress = true)
public class PositionShareMessageProvider extends IContainerItemProvider.MessageProvider<PositionMessage> {
    UIMessage mMessage;
    PositionMessage positionMessage;
    /**
     * Replaced by each newView call; onItemClick starts activities from this context.
     */
    private Context mContext;

    public PositionShareMessageProvider(Context context) {
        mContext = context;
    }

    @Override
    public View newView(Context context, ViewGroup arg1) {
        View view = LayoutInflater.from(context).inflate(R.layout.positionshare_customize_message, null);
        // The holder is stored as the view's tag, so bindView can only handle views that newView
        // created.
        ViewHolder holder = new ViewHolder();
        holder.comlogo = ((ImageView) view.findViewById(R.id.item_pos_logo));
        holder.comName = ((TextView) view.findViewById(R.id.item_pos_comName));
        holder.comPosition = ((TextView) view.findViewById(R.id.item_pos_name));
        holder.comaddress = ((TextView) view.findViewById(R.id.item_pos_content));
        holder.comedu = ((TextView) view.findViewById(R.id.item_pos_education));
        holder.comworkyear = ((TextView) view.findViewById(R.id.item_pos_workyear));
        holder.tag1 = ((TextView) view.findViewById(R.id.tag1));
        holder.tag2 = ((TextView) view.findViewById(R.id.tag2));
        holder.tag3 = ((TextView) view.findViewById(R.id.tag3));
        view.setTag(holder);
        mContext = context;
        return view;
    }

    @Override
    public void bindView(View view, int position, PositionMessage content, UIMessage message) {
        // Every field is set on each bind because the same view can be bound to different
        // messages.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.comName.setText(content.getComName());
        holder.comPosition.setText(content.getComPosition());
        holder.comaddress.setText(content.getJobLocation());
        holder.comedu.setText(content.getGetReqDegree());
        holder.comworkyear.setText(content.getGetReqWorkYear());
        xImageLoader.getInstance().displayPerson(holder.comlogo, content.getComLogo(),false,false);

        //显示标签
        if (!TextUtils.isEmpty(content.getTag1())) {
            // Each tag is made visible when it has text and hidden otherwise, so a tag from an
            // earlier message bound to this view never stays on screen.
            holder.tag1.setVisibility(View.VISIBLE);
            holder.tag1.setText(content.getTag1());
        } else {
            holder.tag1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content.getTag2())) {
            holder.tag2.setVisibility(View.VISIBLE);
            holder.tag2.setText(content.getTag2());
        } else {
            holder.tag2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content.getTag3())) {
            holder.tag3.setVisibility(View.VISIBLE);
            holder.tag3.setText(content.getTag3());
        } else {
            holder.tag3.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(PositionMessage data) {//会话列表显示内容

        // The summary is the same fixed text for every message, even when data is null.
        return new SpannableString("职位分享");
    }

    /**
     * 职位分享点击
     *
     * @param view
     * @param position
     * @param positionMessage
     * @param uiMessage
     */
    @Override
    public void onItemClick(View view, int position, PositionMessage positionMessage, UIMessage uiMessage) {
        // The "com" check matches anywhere in the id, not only at the start.
        if (RongIM.getInstance().getCurrentUserId().contains("com")) {
            Bundle bundle = new Bundle();
            // This screen gets the position id as "id", plus its name and type 1.
            bundle.putString("id",positionMessage.getPosID());
            bundle.putString("positionName", positionMessage.getComPosition());
            bundle.putInt("type", 1);
            IntentUtils.getInstance().Go(mContext, PositionDetailActivity.class, bundle);
        }else{
            Bundle bundle = new Bundle();
            // The other screen gets "posId" and the company user id "comuserId".
            bundle.putString("posId", positionMessage.getPosID());
            bundle.putString("comuserId", positionMessage.getComUserID());
            IntentUtils.getInstance().Go(mContext, PostionDetailActivity.class, bundle);
        }

    }

    @Override
    public void onItemLongClick(View view, int position, PositionMessage positionMessage, UIMessage uiMessage) {
    }

    /**
     * Holds the card's logo and text views, cached once per inflated view.
     */
    class ViewHolder {
        ImageView comlogo;
        TextView comName;
        TextView comPosition;
        TextView comaddress;
        TextView comedu;
        TextView comworkyear;
        TextView tag1;
        TextView tag2;
        TextView tag3;

        View view;
    }
}
