/*
 * Shows red-packet chat messages as bubbles and runs the claim flow when one is tapped. A tap
 * stores the message in fields and posts a status query, and the returned paystate decides whether
 * to open the detail screen or show a claim dialog. Claiming posts a second request. When that
 * request reports status 0, a notification message is sent into the conversation of the stored UI
 * message, and the detail screen opens in the claimed state. Because mMessage is read later by
 * sendAckMsg, onItemClick must run before the claim dialog can be used.
 */
package com.belbevia.rong.provider;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.bean.RedPacketDetaiModel;
import cn.belbevia.rong.bean.RedPacketInfo;
import cn.belbevia.rong.message.RedNotificationMessage;
import cn.belbevia.rong.message.RedPacketMessage;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.view.MyDialog;

import com.belbevia.model.BaseGsonModel;
import com.belbevia.rong.activity.ComRedPacketDetailActivity;
import com.belbevia.utils.xUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.xutils.http.RequestParams;

/**
 * 红包自定义消息展示，未领取、已领取、已过期
 */
@ProviderTag(centerInHorizontal = false, messageContent = RedPacketMessage.class, showPortrait = true, showProgress = true)
public class ComRedPacketMessageProvider extends IContainerItemProvider.MessageProvider<RedPacketMessage> {
    /**
     * Overwritten by every newView call, so dialogs and intents use the context of the most
     * recently inflated view, not the one given to the constructor.
     */
    private Context mContext;
    RedPacketInfo redPacketInfo;
    DisplayMetrics dm = new DisplayMetrics();
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;
    UIMessage mMessage;
    private ProgressDialog progressDialog;

    public ComRedPacketMessageProvider(Context context) {
        mContext = context;
    }

    RedPacketMessage RredPacketMessage;
    /**
     * Last status read by getRedpacketDetail; setData treats 1 as unclaimed, 2 as claimed and 3 as
     * expired.
     */
    int paystate;

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.redpacket_customize_message, null);


        // The holder is stored as the view's tag, and bindView casts the tag back, so every view
        // passed to bindView must have come from this method.
        ViewHolder holder = new ViewHolder();
        holder.greeting = (TextView) view.findViewById(R.id.tv_money_greeting);
        holder.special = (TextView) view.findViewById(R.id.tv_packet_type);
        holder.sponsor = (TextView) view.findViewById(R.id.tv_sponsor_name);
        holder.view = view.findViewById(R.id.bubble);
        view.setTag(holder);
        mContext = context;
        return view;
    }

    /**
     * 展示红包内容
     *
     * @param v
     * @param position
     * @param content
     * @param message
     */
    @Override
    public void bindView(View v, int position, RedPacketMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Messages sent by the current user get the outgoing bubble background; all other messages
        // get the incoming one.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.view.setBackgroundResource(R.drawable.money_chat_to_bg);
        } else {
            holder.view.setBackgroundResource(R.drawable.money_chat_from_bg);
        }
        holder.greeting.setText(content.getRedpacketGreeting());
        holder.sponsor.setText(content.getRedpacketOrgName());//显示红包从哪个机构发出
        // The type label is hidden for every message this provider renders.
        holder.special.setVisibility(View.GONE);
    }

    @Override
    public Spannable getContentSummary(RedPacketMessage data) {
        // Returns null when the message, its greeting or its organisation name is missing;
        // otherwise org "A" with greeting "Hi" gives the summary "[A]Hi".
        if (data == null || TextUtils.isEmpty(data.getRedpacketGreeting()) || TextUtils.isEmpty(data.getRedpacketOrgName()))
            return null;
        return new SpannableString("[" + data.getRedpacketOrgName() + "]" + data.getRedpacketGreeting());
    }

    /**
     * 点击红包事件
     *
     * @param view
     * @param i
     * @param redPacketMessage
     * @param message
     */
    @Override
    public void onItemClick(View view, int i, RedPacketMessage redPacketMessage, UIMessage message) {
        // mMessage must be set here because sendAckMsg later takes the conversation type and
        // target id from it.
        RredPacketMessage = redPacketMessage;
        mMessage = message;
        // A new spinner dialog is built on each click and cannot be dismissed by touching outside
        // it.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // The rest of the tap flow, both navigation and the claim dialog, happens in this
        // request's callback.
        getRedpacketDetail(redPacketMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, RedPacketMessage redPacketMessage, UIMessage message) {

    }

    /**
     * Caches the bubble and its three text views so bindView avoids repeated findViewById calls.
     */
    class ViewHolder {
        TextView greeting;
        TextView special;
        TextView sponsor;
        View view;

    }

    /**
     * 显示领取红包界面
     *
     * @param redPacketMessage
     */
    private void openRedPacket(final RedPacketMessage redPacketMessage) {
        // The dialog shows the sender's name and avatar; only the open area starts the claim.
        final MyDialog dialog = new MyDialog(mContext, R.layout.open_packet_dialog);
        TextView tv_name = (TextView) dialog.findViewById(R.id.tv_username);
        FrameLayout layout_open = (FrameLayout) dialog.findViewById(R.id.layout_open);
        ImageView img_photo = (ImageView) dialog.findViewById(R.id.iv_avatar);

        tv_name.setText(redPacketMessage.getSenderUserName());//设置人名
        xImageLoader.getInstance().displayPerson(img_photo, redPacketMessage.getSenderUserAvatar(), true, true);//展示图片

        layout_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the claim request is sent, so one dialog can
                // trigger at most one claim.
                dialog.dismiss();
                //领取，领取成功之后发送ACK消息

                RecieveRedPacket(redPacketMessage, mMessage);


            }
        });
        dialog.show();
    }

    /**
     * 领取红包
     *
     * @param redPacketMessage
     */
    private void RecieveRedPacket(final RedPacketMessage redPacketMessage, Message message) {
        // The claim request carries action, uid, utype and redPacketId for the current user.
        RequestParams params = xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "RecieveRedPacket");
        // uid is the current user id with its first three characters removed, so "job123" becomes
        // "123"; an id shorter than three characters makes substring throw.
        params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
        // utype is "1" when "job" appears anywhere in the id, otherwise "2".
        if (RongIM.getInstance().getCurrentUserId().contains("job")) {
            params.addBodyParameter("utype", "1");
        } else {
            params.addBodyParameter("utype", "2");
        }

        params.addBodyParameter("redPacketId", redPacketMessage.getRedpacketId());


        // The response is parsed as BaseGsonModel, and the loading text is shown while the request
        // runs.
        xUtils.getInstance().doPost(mContext, params, "正在操作请等待...", null, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    //String Content成功或者失败  status 0成功 非0 失败
                    if (((BaseGsonModel) obj).Status == 0) {
                        // The server's Content text is shown whether or not the claim succeeds;
                        // only status 0 goes on to send the notification and open the detail
                        // screen.
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);

                        //发送ack消息并跳转红包详情
                        sendAckMsg(redPacketMessage);

                    } else {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    }

                }

            }

            // Request failures are ignored, so the user sees no feedback beyond the loading text
            // closing.
            @Override
            public void onError() {

            }
        });
    }


    /**
     * Copies every sender, receiver, greeting, id, money and organisation field of the packet into
     * a notification message with status "1" and type "1002". It then sends that message and opens
     * the detail screen as claimed.
     */
    public void sendAckMsg(RedPacketMessage redPacketMessage) {

        RedNotificationMessage redmessage = RedNotificationMessage.obtain(
                redPacketMessage.getSenderUserId(), //红包发送人
                redPacketMessage.getSenderUserName(),//发送人名字
                redPacketMessage.getSenderUserAvatar(),//发送人头像
                redPacketMessage.getReceiverUserId(),//接收人id
                redPacketMessage.getReceiverUserName(),//接收人名字
                redPacketMessage.getReceiverUserAvatar(),//接收人头像
                redPacketMessage.getRedpacketGreeting(),//祝福语
                redPacketMessage.getRedpacketId(),//红包id
                redPacketMessage.getRedpacketMoney(),//金额
                redPacketMessage.getRedpacketOrgName(),//红包组织
                "1", //已领状态
                "1002");  //设置红包类型

        // The ack goes to mMessage's conversation, so onItemClick must
        // have set mMessage first. Send results are only logged.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().sendMessage(mMessage.getConversationType(), mMessage.getTargetId(), redmessage, null, null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    // Send failures are only logged, under an empty tag.
                    Log.e("", "--onError--" + errorCode);
                }

                @Override
                public void onSuccess(Integer integer) {
                    Log.e("", "--onSuccess--" + integer);
                }
            }, null);
        }

        //跳转红包详情
        Intent intent = new Intent(mContext, ComRedPacketDetailActivity.class);
        // The detail screen opens right away and does not wait for the send callback, which runs
        // asynchronously.
        intent.putExtra("paystate", "2");
        intent.putExtra("greeting", redPacketMessage.getRedpacketGreeting());
        intent.putExtra("senduserid", redPacketMessage.getSenderUserId());
        intent.putExtra("sendusername", redPacketMessage.getSenderUserName());
        intent.putExtra("senduseravatar", redPacketMessage.getSenderUserAvatar());
        intent.putExtra("redpacketmoney", redPacketMessage.getRedpacketMoney());
        mContext.startActivity(intent);
    }


    /*------------------获取红包详情------------------*/
    private void getRedpacketDetail(final RedPacketMessage rMessage) {
        // The status query uses the same handler path as the claim, with action
        // GetRedPacketStatus.
        RequestParams params = xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "GetRedPacketStatus");
        // Unlike the claim, uid and utype are derived from the sender's id, not the current
        // user's. For example, sender "com45" gives uid "45" and utype "2".
        params.addBodyParameter("uid", rMessage.getSenderUserId().subSequence(3, rMessage.getSenderUserId().length()).toString());
        if (rMessage.getSenderUserId().contains("job")) {
            params.addBodyParameter("utype", "1");
        } else {
            params.addBodyParameter("utype", "2");
        }
        params.addBodyParameter("redpacketId", rMessage.getRedpacketId());

        // No loading text is passed, and the reply is parsed as RedPacketDetaiModel; a failed
        // request arrives as BaseGsonModel instead.
        xUtils.getInstance().doPost(mContext, params, null, null, null,
                false, false, RedPacketDetaiModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {

                        // A null result ends the flow silently.
                        if (obj == null) {

                            return;
                        }
                        // BaseGsonModel is checked first, and only its Content message is shown.
                        if (obj instanceof BaseGsonModel) {//请求失败
                            UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                        } else if (obj instanceof RedPacketDetaiModel) {
                            RedPacketDetaiModel model = (RedPacketDetaiModel) obj;

                            // A nonzero status in a parsed detail model is ignored, so nothing
                            // happens on screen.
                            if (model.Status == 0) {
                                //根据红包状态处理UI逻辑
                                paystate = model.RetrunValue.paystate;
                                Log.v("-->paystate-->", "" + paystate);

                                setData(rMessage, paystate);


                            }

                        }
                    }

                    @Override
                    public void onError() {


                    }
                });
    }

    /**
     * Turns the status into navigation. A status other than 1, 2 or 3 does nothing.
     */
    public void setData(final RedPacketMessage redPacketMessage, int paystate) {

        //1未被领取，2已被领取  3 已过期
        if (paystate == 1) {
            // Sender and current user ids are compared exactly; only the sender of an unclaimed
            // packet skips the claim dialog.
            if (redPacketMessage.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) { // 自己的红包
                //跳转红包详情
                Intent intent = new Intent(mContext, ComRedPacketDetailActivity.class);
                // The sender sees the unclaimed detail screen ("1") and cannot claim their own
                // packet from here.
                intent.putExtra("paystate", "1");    //点击红包状态
                intent.putExtra("greeting", redPacketMessage.getRedpacketGreeting());
                intent.putExtra("senduserid", redPacketMessage.getSenderUserId());
                intent.putExtra("sendusername", redPacketMessage.getSenderUserName());
                intent.putExtra("senduseravatar", redPacketMessage.getSenderUserAvatar());
                intent.putExtra("redpacketmoney", redPacketMessage.getRedpacketMoney());
                mContext.startActivity(intent);
            } else {    //别人的红包
                //弹出领取红包界面
                openRedPacket(redPacketMessage);
            }

        } else if (paystate == 2) {

            // When the packet is claimed, sender and receiver both get the same detail screen with
            // paystate "2".
            if (redPacketMessage.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {//自己的红包
                Intent intent = new Intent(mContext, ComRedPacketDetailActivity.class);
                intent.putExtra("paystate", "2");
                intent.putExtra("greeting", redPacketMessage.getRedpacketGreeting());
                intent.putExtra("senduserid", redPacketMessage.getSenderUserId());
                intent.putExtra("sendusername", redPacketMessage.getSenderUserName());
                intent.putExtra("senduseravatar", redPacketMessage.getSenderUserAvatar());
                intent.putExtra("redpacketmoney", redPacketMessage.getRedpacketMoney());
                mContext.startActivity(intent);
            } else {    //别人的红包

                //跳转界面显示详情  ///paystate=2的界面显示
                Intent intent = new Intent(mContext, ComRedPacketDetailActivity.class);
                intent.putExtra("paystate", "2");
                intent.putExtra("greeting", redPacketMessage.getRedpacketGreeting());
                intent.putExtra("senduserid", redPacketMessage.getSenderUserId());
                intent.putExtra("sendusername", redPacketMessage.getSenderUserName());
                intent.putExtra("senduseravatar", redPacketMessage.getSenderUserAvatar());
                intent.putExtra("redpacketmoney", redPacketMessage.getRedpacketMoney());
                mContext.startActivity(intent);
            }


        } else if (paystate == 3) {

            //过期的话跳转  ///paystate=3的界面显示
            Intent intent = new Intent(mContext, ComRedPacketDetailActivity.class);
            // An expired packet opens the "3" screen for everyone, with no sender check.
            intent.putExtra("paystate", "3");
            intent.putExtra("greeting", redPacketMessage.getRedpacketGreeting());
            intent.putExtra("senduserid", redPacketMessage.getSenderUserId());
            intent.putExtra("sendusername", redPacketMessage.getSenderUserName());
            intent.putExtra("senduseravatar", redPacketMessage.getSenderUserAvatar());
            intent.putExtra("redpacketmoney", redPacketMessage.getRedpacketMoney());
            mContext.startActivity(intent);

        }

    }


}
