/*
 * Shows each RedPacketMessage as a chat bubble and handles a tap on it. A tap stores the message,
 * then getRedpacketDetail asks the server for the packet's status. A status-0 reply passes its
 * paystate to setData, which either opens the detail activity or, for a receiver whose paystate is
 * 1, shows the open dialog. Confirming that dialog posts RecieveRedPacket. A successful claim
 * calls sendAckMsg, which sends a RedNotificationMessage and opens the detail activity. mContext
 * and mMessage are fields shared across these steps, so each step uses the context from the latest
 * newView and the conversation of the latest tap.
 */
package cn.belbevia.rong.provider;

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
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import com.belbevia.rong.activity.ComRedPacketDetailActivity;
import cn.belbevia.rong.bean.RedPacketDetaiModel;
import cn.belbevia.rong.bean.RedPacketInfo;
import cn.belbevia.rong.message.RedNotificationMessage;
import cn.belbevia.rong.message.RedPacketMessage;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.xutils.http.RequestParams;

/**
 * The tag binds this provider to RedPacketMessage, so the chat list uses it to draw and handle
 * every message of that type.
 */
@ProviderTag(messageContent = RedPacketMessage.class, showProgress = true,showPortrait = true,centerInHorizontal = false)
public class RedPacketMessageProvider extends IContainerItemProvider.MessageProvider<RedPacketMessage> {
    /**
     * Starts as the constructor's context and is replaced by the context given to each newView
     * call. Every dialog, request and activity start in this class uses it.
     */
    private Context mContext;
    private ProgressDialog progressDialog;
    DisplayMetrics dm = new DisplayMetrics();
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;
    RedPacketMessage RredPacketMessage;
    /**
     * Set on each item click and read later by openRedPacket and sendAckMsg. Those steps therefore
     * use the conversation of the most recent tap, even when an earlier status request finishes
     * after it.
     */
    UIMessage mMessage;
    RedPacketInfo redPacketInfo;
    /**
     * Holds the last paystate returned by the status request; setData receives it as an argument
     * and does not read this field.
     */
    int paystate;

    /**
     * Built once per inflated view in newView and stored as the view's tag so bindView can reuse
     * the lookups. bindView therefore works only on views created by newView.
     */
    class ViewHolder {
        TextView greeting;
        TextView special;
        TextView sponsor;
        View view;

    }

    public RedPacketMessageProvider(Context context) {
        mContext = context;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.redpacket_customize_message,null);
        ViewHolder holder = new ViewHolder();
        holder.greeting = (TextView) view.findViewById(R.id.tv_money_greeting);
        holder.special = (TextView) view.findViewById(R.id.tv_packet_type);
        holder.sponsor = (TextView) view.findViewById(R.id.tv_sponsor_name);
        holder.view = view.findViewById(R.id.bubble);
        view.setTag(holder);
        mContext = context;
        return view;
    }

    @Override
    public void bindView(View v, int position, RedPacketMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent messages get the outgoing bubble background and received ones the incoming
        // background. Recycled views are rebound, so both branches must set it.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){
            holder.view.setBackgroundResource(R.drawable.money_chat_to_bg);
        }else{
            holder.view.setBackgroundResource(R.drawable.money_chat_from_bg);
        }
        holder.greeting.setText(content.getRedpacketGreeting());
        holder.sponsor.setText(content.getRedpacketOrgName());
        // The packet-type label is hidden for every message.
        holder.special.setVisibility(View.GONE);
    }

    @Override
    public Spannable getContentSummary(RedPacketMessage data) {

        // A null message, or an empty greeting or organization name, gives no summary. Otherwise
        // the organization name is bracketed before the greeting, e.g. org "Team" and greeting
        // "Hi" give "[Team]Hi".
        return data == null || TextUtils.isEmpty(data.getRedpacketGreeting()) || TextUtils.isEmpty(data.getRedpacketOrgName()) ? null : new SpannableString("[" +data.getRedpacketOrgName() + "]" + data.getRedpacketGreeting());
    }


    @Override
    public void onItemClick(View view, int position, RedPacketMessage redPacketMessage, UIMessage message) {
        // Both values are stored before the request starts, because the async callbacks read the
        // fields rather than their own arguments.
        RredPacketMessage=redPacketMessage;
        mMessage=message;
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        //先获取红包状态信息，然后再点击事件
        getRedpacketDetail(redPacketMessage);

    }

    @Override
    public void onItemLongClick(View arg0, int arg1, RedPacketMessage arg2, UIMessage arg3) {

    }




    //弹出开红包确认页
    private void openRedPacket(final RedPacketMessage redPacketMessage){
        // Confirmation dialog showing the sender's name and avatar. Only a tap on the open area
        // dismisses it and claims the packet.
        final MyDialog dialog = new MyDialog(mContext,R.layout.open_packet_dialog);
        TextView tv_name = (TextView)dialog.findViewById(R.id.tv_username);
        FrameLayout layout_open = (FrameLayout)dialog.findViewById(R.id.layout_open);
        ImageView img_photo = (ImageView)dialog.findViewById(R.id.iv_avatar);
        tv_name.setText(redPacketMessage.getSenderUserName());
        xImageLoader.getInstance().displayPerson(img_photo, redPacketMessage.getSenderUserAvatar(), true, true);
        layout_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RecieveRedPacket(redPacketMessage,mMessage);
            }
        });
        dialog.show();
    }

    //领取红包
    private void RecieveRedPacket(final RedPacketMessage redPacketMessage, Message mMessage){
        // Claims the packet for the current user. uid is the current user id minus its first three
        // characters, and utype is "1" when the id contains "job", else "2". For example, "job42"
        // sends uid "42" and utype "1". The id needs at least three characters or substring
        // throws.
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "RecieveRedPacket");
        params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3,RongIM.getInstance().getCurrentUserId().length()));
        if(RongIM.getInstance().getCurrentUserId().contains("job")){
            params.addBodyParameter("utype", "1");
        }else{
            params.addBodyParameter("utype", "2");
        }
        params.addBodyParameter("redPacketId", redPacketMessage.getRedpacketId());
        // Only a BaseGsonModel with Status 0 goes on to sendAckMsg; any BaseGsonModel status shows
        // the server's Content as a toast. A null or other-typed result, or an error, does
        // nothing.
        xUtils.doPost(mContext, params, "正在操作请等待...", null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if(obj instanceof BaseGsonModel){
                        if(((BaseGsonModel)obj).Status==0){
                            UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
                            sendAckMsg(redPacketMessage);
                        }else{
                            UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
                        }
                    }
                }
            }
            @Override
            public void onError() {

            }
        });
    }
    /**
     * Sends a RedNotificationMessage to the conversation of the last clicked message. It then
     * opens the detail screen with paystate "2" at once, without waiting for the send result.
     */
    public void sendAckMsg(RedPacketMessage redPacketMessage) {
        // The notification copies every red-packet field and ends with "1" and "1002", where
        // RedPacketProvider builds the original packet with "0" and "1001".
        final RedNotificationMessage redmessage = RedNotificationMessage.obtain(redPacketMessage.getSenderUserId(),redPacketMessage.getSenderUserName(),redPacketMessage.getSenderUserAvatar(),redPacketMessage.getReceiverUserId(), redPacketMessage.getReceiverUserName(), redPacketMessage.getReceiverUserAvatar(), redPacketMessage.getRedpacketGreeting(), redPacketMessage.getRedpacketId(), redPacketMessage.getRedpacketMoney(), redPacketMessage.getRedpacketOrgName(),"1","1002");
        // Without a RongIM instance the send is skipped, but the detail screen below still opens.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().sendMessage(mMessage.getConversationType(), mMessage.getTargetId(), redmessage, null, null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    Log.e("",  "--onError--" + errorCode);
                }

                @Override
                public void onSuccess(Integer integer) {
                    Log.e("",  "--onSuccess--" + integer);
                }
            }, null);
        }
        // All extras are strings, including paystate, so the detail activity must read them as
        // strings.
        Intent intent=new Intent(mContext, ComRedPacketDetailActivity.class);
        intent.putExtra("paystate","2");
        intent.putExtra("greeting",redPacketMessage.getRedpacketGreeting());
        intent.putExtra("senduserid", redPacketMessage.getSenderUserId());
        intent.putExtra("sendusername", redPacketMessage.getSenderUserName());
        intent.putExtra("senduseravatar", redPacketMessage.getSenderUserAvatar());
        intent.putExtra("redpacketmoney", redPacketMessage.getRedpacketMoney());

        mContext.startActivity(intent);
    }

    /**
     * Asks the server for the packet's status. Unlike RecieveRedPacket, uid and utype come from
     * the sender's id, so sender "job7" gives uid "7" and utype "1".
     */
    private void getRedpacketDetail(final RedPacketMessage rMessage) {
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "GetRedPacketStatus");
        params.addBodyParameter("uid", rMessage.getSenderUserId().subSequence(3,rMessage.getSenderUserId().length()).toString());
        if(rMessage.getSenderUserId().contains("job")){
            params.addBodyParameter("utype", "1");
        }else{
            params.addBodyParameter("utype", "2");
        }
        params.addBodyParameter("redpacketId", rMessage.getRedpacketId());
        // A BaseGsonModel result only shows its Content. A RedPacketDetaiModel leads on only with
        // Status 0; any other status, a null result or an error opens nothing.
        xUtils.doPost(mContext, params, null, null, false, false, RedPacketDetaiModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if(obj instanceof BaseGsonModel){
                        UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
                    }else if(obj instanceof RedPacketDetaiModel){
                        RedPacketDetaiModel redModel = (RedPacketDetaiModel)obj;
                        if(redModel.Status==0){
                           // RetrunValue is read only after Status 0 is confirmed.
                           paystate=redModel.RetrunValue.paystate;
                            Log.v("-->paystate-->",paystate+"");
                         setData(rMessage,paystate);
                        }

                    }
                }
            }
            @Override
            public void onError() {

            }
        });
    }
    /**
     * Routes by paystate. With 1 the sender sees the detail screen and anyone else gets the open
     * dialog; with 2 everyone sees the detail screen; 3 opens it with "3". Any other value opens
     * nothing.
     */
    public void setData(RedPacketMessage redPacketMessage,int paystate){
        if(paystate==1){
            // Sender status is an exact match between the packet's sender id and the logged-in
            // user id.
            if(redPacketMessage.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())){
                Intent intent=new Intent(mContext, ComRedPacketDetailActivity.class);
                intent.putExtra("paystate","1");
                intent.putExtra("greeting",redPacketMessage.getRedpacketGreeting());
                intent.putExtra("senduserid", redPacketMessage.getSenderUserId());
                intent.putExtra("sendusername", redPacketMessage.getSenderUserName());
                intent.putExtra("senduseravatar", redPacketMessage.getSenderUserAvatar());
                intent.putExtra("redpacketmoney", redPacketMessage.getRedpacketMoney());
                mContext.startActivity(intent);

            }else{
                openRedPacket(redPacketMessage);
            }

        }else if(paystate==2){
            if(redPacketMessage.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())){
                Intent intent=new Intent(mContext, ComRedPacketDetailActivity.class);
                intent.putExtra("paystate","2");
                intent.putExtra("greeting",redPacketMessage.getRedpacketGreeting());
                intent.putExtra("senduserid", redPacketMessage.getSenderUserId());
                intent.putExtra("sendusername", redPacketMessage.getSenderUserName());
                intent.putExtra("senduseravatar", redPacketMessage.getSenderUserAvatar());
                intent.putExtra("redpacketmoney", redPacketMessage.getRedpacketMoney());
                mContext.startActivity(intent);

            }else{
                Intent intent=new Intent(mContext, ComRedPacketDetailActivity.class);
                intent.putExtra("paystate","2");
                intent.putExtra("greeting",redPacketMessage.getRedpacketGreeting());
                intent.putExtra("senduserid", redPacketMessage.getSenderUserId());
                intent.putExtra("sendusername", redPacketMessage.getSenderUserName());
                intent.putExtra("senduseravatar", redPacketMessage.getSenderUserAvatar());
                intent.putExtra("redpacketmoney", redPacketMessage.getRedpacketMoney());
                mContext.startActivity(intent);
            }

        }else if(paystate==3){
                    // Unlike 1 and 2, the sender and receiver are not told apart here.
                    Intent intent=new Intent(mContext, ComRedPacketDetailActivity.class);
                    intent.putExtra("paystate","3");
                    intent.putExtra("greeting",redPacketMessage.getRedpacketGreeting());
                    intent.putExtra("senduserid", redPacketMessage.getSenderUserId());
                    intent.putExtra("sendusername", redPacketMessage.getSenderUserName());
                    intent.putExtra("senduseravatar", redPacketMessage.getSenderUserAvatar());
                    intent.putExtra("redpacketmoney", redPacketMessage.getRedpacketMoney());
                   mContext.startActivity(intent);

        }
    }
}
