/*
 * Adds a red-packet entry to the chat input's extension panel and sends the resulting
 * RedPacketMessage. A tap starts a creation activity with request code 15; which activity and
 * profile source are used depends on whether the current user id contains "job". On an OK result,
 * onActivityResult copies the returned greeting, money and id, the user profile and the current
 * conversation into fields. It then posts a MyRunnable to a background HandlerThread, which sends
 * the message with a push text built from those fields.
 */
package cn.belbevia.rong.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import cn.belbevia.common.WholeObject;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RedConstant;
import cn.belbevia.rong.activity.RedPacketActivity;
import cn.belbevia.rong.bean.RedPacketInfo;
import cn.belbevia.rong.message.RedPacketMessage;

import com.belbevia.rong.activity.ComRedPacketActivity;
import com.belbevia.utils.MyUserUtils;
import com.tencent.stat.StatService;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;

public class RedPacketProvider extends InputProvider.ExtendProvider {
    private final static String TAG = RedPacketProvider.class.getSimpleName();
    /**
     * Overwritten by each result in onActivityResult. MyRunnable reads the org name and greeting
     * from these fields when it runs, so a newer result arriving first changes the push text of an
     * earlier send.
     */
    private String redpacketGreeting;
    private String redpacketStatusType;
    private String redpacketMoney;
    private String messageType;
    private String redpacketId;
    private String redpacketOrgName;
    private String senderUserId;
    private String senderUserName;
    private String senderUserAvatar;
    private String receiverUserId;
    private String receiverUserName;
    private String receiverUserAvatar;

    /**
     * A single worker thread, so posted sends run one at a time in posting order.
     */
    private HandlerThread mWorkThread = new HandlerThread("RedPacket");
    private Handler mUploadHandler;

    public RedPacketProvider(RongContext context) {
        super(context);
        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that has not started.
        mWorkThread.start();
        mUploadHandler = new Handler(mWorkThread.getLooper());
    }
    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return ContextCompat.getDrawable(context,R.drawable.yzh_chat_money_provider);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {

        return context.getString(R.string.red_packet);
    }

    @Override
    public void onPluginClick(View view) {
        StatService.trackCustomEvent(getContext(), "fahongbao_click","发红包");
        // Ids containing "job" use RedPacketActivity and the WholeObject profile. Others use
        // ComRedPacketActivity, the MyUserUtils profile and the extra isRedPacketProvider "true".
        // Both use request code 15, which onActivityResult checks.
        if(RongIM.getInstance().getCurrentUserId().contains("job")){
            Intent intent = new Intent(getContext(), RedPacketActivity.class);
            RedPacketInfo redPacketInfo = new RedPacketInfo();
            redPacketInfo.senderUserId = RongIM.getInstance().getCurrentUserId();
            redPacketInfo.senderUserAvatar = WholeObject.getInstance().getUserModel().getUser_imurl();
            redPacketInfo.senderUserName = WholeObject.getInstance().getUserModel().getUser_name();

            // The receiver is the open conversation's target id and title.
            redPacketInfo.receiverUserId =getCurrentConversation().getTargetId();
            redPacketInfo.receiverUserName =getCurrentConversation().getConversationTitle();
            intent.putExtra("red_packet_info", redPacketInfo);
            startActivityForResult(intent, 15);
        }else{
            Intent intent = new Intent(getContext(), ComRedPacketActivity.class);
            RedPacketInfo redPacketInfo = new RedPacketInfo();
            redPacketInfo.senderUserId = RongIM.getInstance().getCurrentUserId();
            redPacketInfo.senderUserAvatar = MyUserUtils.getInstance().getUserModel().getUser_imurl();
            redPacketInfo.senderUserName =MyUserUtils.getInstance().getUserModel().getUser_name();

            redPacketInfo.receiverUserId =getCurrentConversation().getTargetId();
            redPacketInfo.receiverUserName =getCurrentConversation().getConversationTitle();
            intent.putExtra("red_packet_info", redPacketInfo);
            intent.putExtra("isRedPacketProvider","true");
            startActivityForResult(intent, 15);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results, results without data and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 15) {
                if(RongIM.getInstance().getCurrentUserId().contains("job")){
                    redpacketGreeting = data.getStringExtra(RedConstant.RED_PACKET_GREETING);
                    redpacketMoney = data.getStringExtra(RedConstant.RED_PACKET_MONEY);
                    redpacketId=data.getStringExtra(RedConstant.RED_PACKET_ID);
                    // The org name comes from a string resource in both branches; the branches
                    // differ only in where the sender's name and avatar come from.
                    redpacketOrgName=getContext().getString(R.string.sponor_redpacket);
                    senderUserId = RongIM.getInstance().getCurrentUserId();
                    senderUserName =  WholeObject.getInstance().getUserModel().getUser_name();
                    senderUserAvatar =  WholeObject.getInstance().getUserModel().getUser_imurl();
                    receiverUserId =getCurrentConversation().getTargetId();
                    receiverUserName =getCurrentConversation().getConversationTitle();
                    Log.v("senduserid-->",senderUserId);
                }else{
                    redpacketGreeting = data.getStringExtra(RedConstant.RED_PACKET_GREETING);
                    redpacketMoney = data.getStringExtra(RedConstant.RED_PACKET_MONEY);
                    redpacketId=data.getStringExtra(RedConstant.RED_PACKET_ID);
                    redpacketOrgName=getContext().getString(R.string.sponor_redpacket);
                    senderUserId = RongIM.getInstance().getCurrentUserId();
                    senderUserName =  MyUserUtils.getInstance().getUserModel().getUser_name();
                    senderUserAvatar =  MyUserUtils.getInstance().getUserModel().getUser_imurl();
                    receiverUserId =getCurrentConversation().getTargetId();
                    receiverUserName =getCurrentConversation().getConversationTitle();

                }

                // The message ends with "0" and "1001", while the claim notification sent by
                // RedPacketMessageProvider uses "1" and "1002".
                final RedPacketMessage redMessage = RedPacketMessage.obtain(senderUserId, senderUserName,senderUserAvatar, receiverUserId, receiverUserName, "",redpacketGreeting, redpacketId, redpacketMoney,redpacketOrgName,"0","1001");
                Log.e(TAG,"--发送红包返回参数Message--祝福语--》"+redMessage.getRedpacketGreeting()+"红包id--"+redpacketId);
                Log.e(TAG,"--发送红包返回参数---moneyID-"+redpacketMoney+"-greeting-"+redpacketGreeting+"-senduserid-"+senderUserId+"-redpacketId-"+redpacketId);
                mUploadHandler.post(new MyRunnable(redMessage));
            }

        }
    }



    /**
     * Carries one message to the worker thread. The conversation type and target are looked up
     * again when it runs, not when it is posted.
     */
    class MyRunnable implements Runnable {
        RedPacketMessage mMessage;

        public MyRunnable(RedPacketMessage message) {
            mMessage = message;
        }

        @Override
        public void run() {
            if (RongIM.getInstance() != null) {
                // Same format as the list summary, so org "Team" and greeting "Hi" give
                // "[Team]Hi".
                String mPushContent = "[" + redpacketOrgName + "]" + redpacketGreeting;
                // Both callbacks only log; a failed send is not retried or shown to the user.
                RongIM.getInstance().sendMessage(getCurrentConversation().getConversationType(), getCurrentConversation().getTargetId(), mMessage, mPushContent, "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        Log.e(TAG,  "--onError--" + errorCode);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e(TAG,  "--onSuccess--" + integer);
                    }
                }, null);
            }
        }
    }
}
