/*
 * Adds a red-packet entry to the chat input's extension panel and sends the packet message when
 * one is created. A tap opens ComRedPacketActivity with a RedPacketInfo built from the current
 * user and the conversation target, using request code 15. onActivityResult reads the greeting,
 * amount and id from the result into fields and builds a RedPacketMessage with status "0" and type
 * "1001". It then posts the message to a background HandlerThread, whose runnable sends it into
 * the current conversation.
 */
package com.belbevia.rong.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RedConstant;
import cn.belbevia.rong.bean.RedPacketInfo;
import cn.belbevia.rong.message.RedPacketMessage;

import com.belbevia.rong.activity.ComRedPacketActivity;
import com.belbevia.utils.MyUserUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;

/**
 * 红包点击之后的输入界面显示，即发红包界面
 */
public class ComRedPacketProvider extends InputProvider.ExtendProvider {
    private static final String TAG = ComRedPacketProvider.class.getSimpleName();
    /**
     * Started in the constructor, the thread runs for the whole life of the provider.
     */
    private HandlerThread mWorkThread;//线程
    /**
     * Bound to the work thread's looper, so posted runnables, including each send, run off the
     * main thread one at a time.
     */
    private Handler mUploadHandler;//在子线程中发送红包消息
    private String messageType;

    private String redpacketId;//红包id
    private String redpacketMoney;//红包金额
    private String redpacketGreeting;//红包祝福语

    private String senderUserId;
    private String senderUserName;
    private String senderUserAvatar;

    private String receiverUserId;
    private String receiverUserName;
    private String receiverUserAvatar;
    private String redpacketOrgName;
    private String redpacketStatusType;


    public ComRedPacketProvider(RongContext context) {
        super(context);
        // The thread must be started before getLooper is called; otherwise the Handler could not
        // be created on it.
        mWorkThread = new HandlerThread("RedPacket");
        mWorkThread.start();
        mUploadHandler = new Handler(mWorkThread.getLooper());//放在子线程
    }

    /**
     * 初始化红包布局的图标
     * @param context 上下文
     * @return
     */
    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.yzh_chat_money_provider);
    }

    /**
     * 初始化红包布局的标题
     * @param context 上下文
     * @return
     */
    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.red_packet);
    }

    /**
     * 点红包布局响应触发事件
     * @param arg0
     */
    @Override
    public void onPluginClick(View arg0) {
        Intent intent = new Intent(getContext(), ComRedPacketActivity.class);
        RedPacketInfo redPacketInfo = new RedPacketInfo();
             // Sender details come from the IM user id and the stored user model, and receiver
             // details from the current conversation's target and title.
             redPacketInfo.senderUserId = RongIM.getInstance().getCurrentUserId();//发送人id
            redPacketInfo.senderUserAvatar = MyUserUtils.getInstance().getUserModel().getUser_imurl();
        redPacketInfo.senderUserName = MyUserUtils.getInstance().getUserModel().getUser_name();
        redPacketInfo.receiverUserId = getCurrentConversation().getTargetId(); //接收人
            redPacketInfo.receiverUserName = getCurrentConversation().getConversationTitle();//接收人名字

        intent.putExtra("red_packet_info", redPacketInfo);
        intent.putExtra("isRedPacketProvider", "true");
        // Request code 15 must match the check in onActivityResult, or the result is dropped.
        startActivityForResult(intent, 15);
    }

    /**
     * 获取从红包界面返回的数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data for request 15 is handled; a cancel or any other
        // request is ignored.
        if(resultCode==Activity.RESULT_OK&&data!=null&&requestCode==15){
            final RedPacketMessage message;//专属红包自定义消息

            redpacketGreeting = data.getStringExtra(RedConstant.RED_PACKET_GREETING);//红包祝福语
            redpacketMoney = data.getStringExtra(RedConstant.RED_PACKET_MONEY);//红包金额
            redpacketId = data.getStringExtra(RedConstant.RED_PACKET_ID); //红包id
            // The organisation name comes from a string resource and not from the activity's
            // result.
            redpacketOrgName = getContext().getString(R.string.sponor_redpacket);//红包发送方

            //获取发送人和接收人信息
            senderUserId = RongIM.getInstance().getCurrentUserId();
            senderUserName = MyUserUtils.getInstance().getUserModel().getUser_name();
            senderUserAvatar = MyUserUtils.getInstance().getUserModel().getUser_imurl();
            receiverUserId =  getCurrentConversation().getTargetId();
            receiverUserName =  getCurrentConversation().getConversationTitle();
                Log.v("senduserid-->", senderUserId);


                    // The receiver avatar is sent as an empty string; "0" marks the packet
                    // unclaimed and "1001" sets its type.
                    message = RedPacketMessage.obtain(senderUserId, senderUserName, senderUserAvatar,
                            receiverUserId, receiverUserName, "",
                            redpacketGreeting, redpacketId,
                            redpacketMoney, redpacketOrgName,
                            "0", "1001");

            Log.e(TAG, "--发送红包返回参数Message--祝福语--》" + message.getRedpacketGreeting() + "红包id--" + redpacketId);
            Log.e(TAG, "--发送红包返回参数---moneyID-" + redpacketMoney + "-greeting-" + redpacketGreeting + "-senduserid-" + senderUserId + "-redpacketId-" + redpacketId);
            mUploadHandler.post(new MyRunnable(message));//在子线程中发送红包消息
        }
    }

    /**
     * 线程runnable，用于发送红包
     */
    class MyRunnable implements Runnable {
        /**
         * The message this runnable sends, fixed when it is created.
         */
        RedPacketMessage mMessage;

        public MyRunnable(RedPacketMessage message) {
            mMessage = message;
        }

        @Override
        public void run() {
            if (RongIM.getInstance() != null) {
                // The push text reads the provider's fields when run() executes, so a later result
                // handled before this runnable runs changes the push text but not mMessage.
                String mPushContent = "[" + redpacketOrgName + "]" + redpacketGreeting;//推送内容

                // The conversation is also read at send time, not at the moment the result
                // arrived.
                RongIM.getInstance().sendMessage(getCurrentConversation().getConversationType(), getCurrentConversation().getTargetId(), mMessage, mPushContent, "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        // Send failures are only logged; nothing is shown to the user.
                        Log.e(TAG, "--onError--" + errorCode);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e(TAG, "--onSuccess--" + integer);
                    }
                }, null);
            }
        }
    }
}
