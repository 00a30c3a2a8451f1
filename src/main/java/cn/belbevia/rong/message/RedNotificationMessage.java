/*
 * Carries a red-packet notification as chat message content: twelve string fields describe sender,
 * receiver and packet, and user info is inherited from the base class. encode() writes the strings
 * as UTF-8 JSON under RedConstant keys, adding user info under "user" when it exists, and the
 * byte[] constructor reads the same keys back, turning missing ones into null. writeToParcel and
 * the Parcel constructor (via CREATOR) move the twelve strings and then the UserInfo in one fixed
 * sequence. Each writer/reader pair must stay in step for round-trips to hold.
 */
package cn.belbevia.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.belbevia.rong.RedConstant;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;
import io.rong.message.NotificationMessage;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包通知消息的内容类
 * <p>
 * 消息可携带发送者的 UserInfo。
 */
@MessageTag(value = "app:RedPacketAckMsg", flag = 1)
public class RedNotificationMessage extends NotificationMessage {

    /**
     * All values are kept as text, including the money amount and the status type; this class
     * never parses or validates them.
     */
    private String senderUserId; //发送方用户id
    private String senderUserName;//发送方用户昵称
    private String senderUserAvatar;//发送方用户头像
    private String receiverUserId;//接收方用户id
    private String receiverUserName;//接收方用户昵称
    private String receiverUserAvatar;//接收方用户头像
    private String redpacketGreeting;//祝福语
    private String  redpacketId;//红包id
    private String redpacketMoney;//红包金额
    private String redpacketOrgName;//组织名
    private String redpacketStatusType;//红包状态
    private String messageType;//消息类型


    /**
     * Factory that copies each argument as given. A null argument is left out of the JSON by
     * encode() and comes back as null from the byte[] constructor.
     */
    public static RedNotificationMessage obtain(
            String senderUserId,
            String senderUserName,
            String senderUserAvatar,
            String receiverUserId,
            String receiverUserName,
            String receiverUserAvatar,
            String redpacketGreeting,
            String  redpacketId,
            String redpacketMoney,
            String redpacketOrgName,
            String redpacketStatusType,
            String messageType) {
        RedNotificationMessage redPacketMessage = new RedNotificationMessage();
        redPacketMessage.senderUserId=senderUserId;
        redPacketMessage.senderUserName=senderUserName;
        redPacketMessage.senderUserAvatar=senderUserAvatar;
        redPacketMessage.receiverUserId=receiverUserId;
        redPacketMessage.receiverUserName=receiverUserName;
        redPacketMessage.receiverUserAvatar=receiverUserAvatar;
        redPacketMessage.redpacketGreeting=redpacketGreeting;
        redPacketMessage.redpacketId=redpacketId;
        redPacketMessage.redpacketMoney=redpacketMoney;
        redPacketMessage.redpacketOrgName=redpacketOrgName;
        redPacketMessage.redpacketStatusType=redpacketStatusType;
        redPacketMessage.messageType=messageType;
        return redPacketMessage;
    }

    /**
     * Leaves every field null; obtain() builds on this instance.
     */
    public RedNotificationMessage() {
    }

    /**
     * optString with a null fallback returns null for a missing key, so a field that was null
     * when sent comes back null while the other fields and the user info are still read.
     */
    public RedNotificationMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            // If the text is not valid JSON, this throws before any setter runs, and every field
            // stays null. If "user" is present but is not a JSON object, getJSONObject throws
            // after all twelve setters have run, so the strings are kept but the user info is left
            // unset. Either exception is only printed.
            JSONObject jsonObj = new JSONObject(jsonStr);
            setSenderUserId(jsonObj.optString(RedConstant.RED_PACKET_SENDER_USERID, null));
            setSenderUserName(jsonObj.optString(RedConstant.RED_PACKET_SENDER_USERNAME, null));
            setSenderUserAvatar(jsonObj.optString(RedConstant.RED_PACKET_SENDER_USERAVATAR, null));
            setReceiverUserId(jsonObj.optString(RedConstant.RED_PACKET_RECEIVEUSERID, null));
            setReceiverUserName(jsonObj.optString(RedConstant.RED_PACKET_RECEIVEUSERNAME, null));
            setReceiverUserAvatar(jsonObj.optString(RedConstant.RED_PACKET_RECEIVEUSERAVTAR, null));
            setRedpacketGreeting(jsonObj.optString(RedConstant.RED_PACKET_GREETING, null));
            setRedpacketId(jsonObj.optString(RedConstant.RED_PACKET_ID, null));
            setRedpacketMoney(jsonObj.optString(RedConstant.RED_PACKET_MONEY, null));
            setRedpacketOrgName(jsonObj.optString(RedConstant.RED_PACKET_ORGNAME, null));
            setRedpacketStatusType(jsonObj.optString(RedConstant.RED_PACKET_STATUS_TYPE, null));
            setMessageType(jsonObj.optString(RedConstant.RED_PACKET_MESSAGE_TYPE, null));
            // The key checked here must match the "user" key that encode() writes; without it, the
            // user info stays unset.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each key must match the one read in the byte[] constructor. There a missing key is
            // read back as null.
            jsonObject.put(RedConstant.RED_PACKET_SENDER_USERID,senderUserId);
            jsonObject.put(RedConstant.RED_PACKET_SENDER_USERNAME,senderUserName);
            jsonObject.put(RedConstant.RED_PACKET_SENDER_USERAVATAR,senderUserAvatar);
            jsonObject.put(RedConstant.RED_PACKET_RECEIVEUSERID,receiverUserId);
            jsonObject.put(RedConstant.RED_PACKET_RECEIVEUSERNAME,receiverUserName);
            jsonObject.put(RedConstant.RED_PACKET_RECEIVEUSERAVTAR,receiverUserAvatar);
            jsonObject.put(RedConstant.RED_PACKET_GREETING,redpacketGreeting);
            jsonObject.put(RedConstant.RED_PACKET_ID,redpacketId);
            jsonObject.put(RedConstant.RED_PACKET_MONEY,redpacketMoney);
            jsonObject.put(RedConstant.RED_PACKET_ORGNAME,redpacketOrgName);
            jsonObject.put(RedConstant.RED_PACKET_STATUS_TYPE,redpacketStatusType);
            jsonObject.put(RedConstant.RED_PACKET_MESSAGE_TYPE,messageType);
            // User info is added only when the base class supplies a JSON form of it; otherwise
            // the "user" key is absent, and the byte[] constructor skips it.
            if (this.getJSONUserInfo() != null)
                jsonObject.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] data;
        try {
            // Returns null only when UTF-8 encoding fails, after printing the error.
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    @Override
    public int describeContents() {
        // Returns zero, meaning no special objects such as file descriptors are flattened into
        // this Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence must match the read sequence in the Parcel constructor, since Parcel
        // values are positional.
        ParcelUtils.writeToParcel(dest, senderUserId);
        ParcelUtils.writeToParcel(dest, senderUserName);
        ParcelUtils.writeToParcel(dest, senderUserAvatar);
        ParcelUtils.writeToParcel(dest, receiverUserId);
        ParcelUtils.writeToParcel(dest, receiverUserName);
        ParcelUtils.writeToParcel(dest, receiverUserAvatar);
        ParcelUtils.writeToParcel(dest, redpacketGreeting);
        ParcelUtils.writeToParcel(dest, redpacketId);
        ParcelUtils.writeToParcel(dest, redpacketMoney);
        ParcelUtils.writeToParcel(dest, redpacketOrgName);
        ParcelUtils.writeToParcel(dest, redpacketStatusType);
        ParcelUtils.writeToParcel(dest, messageType);
        // User info is written last, so the Parcel constructor must read it last, and as a
        // UserInfo, or every earlier value would be misaligned.
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    /**
     * Mirrors writeToParcel step for step. The twelve strings come first, in the same sequence,
     * then the UserInfo read with its class so the right creator is used.
     */
    public RedNotificationMessage(Parcel in) {
        setSenderUserId(ParcelUtils.readFromParcel(in));
        setSenderUserName(ParcelUtils.readFromParcel(in));
        setSenderUserAvatar(ParcelUtils.readFromParcel(in));
        setReceiverUserId(ParcelUtils.readFromParcel(in));
        setReceiverUserName(ParcelUtils.readFromParcel(in));
        setReceiverUserAvatar(ParcelUtils.readFromParcel(in));
        setRedpacketGreeting(ParcelUtils.readFromParcel(in));
        setRedpacketId(ParcelUtils.readFromParcel(in));
        setRedpacketMoney(ParcelUtils.readFromParcel(in));
        setRedpacketOrgName(ParcelUtils.readFromParcel(in));
        setRedpacketStatusType(ParcelUtils.readFromParcel(in));
        setMessageType(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android finds CREATOR by name when unparceling; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RedNotificationMessage> CREATOR = new Parcelable.Creator<RedNotificationMessage>() {

        @Override
        public RedNotificationMessage createFromParcel(Parcel source) {
            return new RedNotificationMessage(source);
        }

        @Override
        public RedNotificationMessage[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new RedNotificationMessage[size];
        }
    };

    public String getSenderUserId() {
        return senderUserId;
    }

    /**
     * The setters are plain assignments with no checks. Both constructors route decoding through
     * them, so logic added to any setter also runs on every decode.
     */
    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public String getSenderUserAvatar() {
        return senderUserAvatar;
    }

    public void setSenderUserAvatar(String senderUserAvatar) {
        this.senderUserAvatar = senderUserAvatar;
    }

    public String getRedpacketGreeting() {
        return redpacketGreeting;
    }

    public void setRedpacketGreeting(String redpacketGreeting) {
        this.redpacketGreeting = redpacketGreeting;
    }

    public String getRedpacketId() {
        return redpacketId;
    }

    public void setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
    }

    public String getRedpacketMoney() {
        return redpacketMoney;
    }

    public void setRedpacketMoney(String redpacketMoney) {
        this.redpacketMoney = redpacketMoney;
    }

    public String getRedpacketOrgName() {
        return redpacketOrgName;
    }

    public void setRedpacketOrgName(String redpacketOrgName) {
        this.redpacketOrgName = redpacketOrgName;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getReceiverUserName() {
        return receiverUserName;
    }

    public void setReceiverUserName(String receiverUserName) {
        this.receiverUserName = receiverUserName;
    }

    public String getReceiverUserAvatar() {
        return receiverUserAvatar;
    }

    public void setReceiverUserAvatar(String receiverUserAvatar) {
        this.receiverUserAvatar = receiverUserAvatar;
    }

    public String getRedpacketStatusType() {
        return redpacketStatusType;
    }

    public void setRedpacketStatusType(String redpacketStatusType) {
        this.redpacketStatusType = redpacketStatusType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
