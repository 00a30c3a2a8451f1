/*
 * Carries a red packet between chat users as RongCloud message content, registered under the tag
 * "app:RedpacketMsg" with the ISCOUNTED flag. Twelve string fields describe the sender, the
 * receiver, the packet and the message kind, and the inherited user info travels with them. The
 * object moves in two forms. encode and the byte constructor convert it to and from UTF-8 JSON
 * keyed by RedConstant names. writeToParcel and the Parcel constructor, reached through CREATOR,
 * move it between Android components. Each pair must agree on keys or on order, and obtain builds
 * a fresh instance for sending.
 */
package cn.belbevia.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cn.belbevia.rong.RedConstant;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包消息对象
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "app:RedpacketMsg")
public class RedPacketMessage extends MessageContent {

    /**
     * Every field is a nullable String and nothing here parses or checks a value, so ids, amounts
     * and type codes keep whatever text the sender supplied.
     */
    private String senderUserId;
    private String senderUserName;
    private String senderUserAvatar;

    private String receiverUserId;
    private String receiverUserName;
    private String receiverUserAvatar;

    private String messageType;

    private String redpacketStatusType;
    private String redpacketGreeting;
    private String redpacketId;
    private String redpacketMoney;
    private String redpacketOrgName;

    /**
     * Empty constructor used by obtain, which then assigns the fields directly rather than through
     * the setters.
     */
    public RedPacketMessage() {

    }

    /**
     * The argument order differs from the field order: greeting, id, money and org name come
     * before status type and message type. All twelve are Strings, so a swap still compiles.
     * Nothing is validated, and a null argument stays null and is then left out of encode's JSON.
     */
    public static RedPacketMessage obtain(String sendUserId, String sendUserName, String senderUserAvatar, String receiverUserId, String receiverUserName, String receiverUserAvatar,
                                          String redpacketGreeting, String redpacketId, String redpacketMoney, String redpacketOrgName, String redpacketStatusType,String messageType) {

        RedPacketMessage redPacketMessage = new RedPacketMessage();

        redPacketMessage.senderUserId = sendUserId;
        redPacketMessage.senderUserName = sendUserName;
        redPacketMessage.senderUserAvatar = senderUserAvatar;

        redPacketMessage.receiverUserId = receiverUserId;
        redPacketMessage.receiverUserName = receiverUserName;
        redPacketMessage.receiverUserAvatar = receiverUserAvatar;

        redPacketMessage.redpacketGreeting = redpacketGreeting;
        redPacketMessage.redpacketId = redpacketId;
        redPacketMessage.redpacketMoney = redpacketMoney;
        redPacketMessage.redpacketOrgName = redpacketOrgName;
        redPacketMessage.redpacketStatusType = redpacketStatusType;
        redPacketMessage.messageType = messageType;
        return redPacketMessage;
    }

    /**
     * Every field is optional: a key that encode left out because its value was null stays null,
     * and the fields after it are still read.
     */
    public RedPacketMessage(byte[] data) {
        // If the JSON is malformed, the JSONObject constructor throws before any setter runs, so
        // every field stays null. The exception is only printed and the object is still returned.
        try {
            // Must match the charset encode writes.
            String jsonStr = new String(data, "UTF-8");
            Log.v("result-->",jsonStr);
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

            // This is the same key encode writes. If the key exists but does not hold a JSON
            // object, getJSONObject throws; the catch below keeps the fields already set and
            // leaves user info unset.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so in practice this branch does not fire.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads thirteen values in exactly the order writeToParcel writes them. Parcel data carries no
     * names, so reordering or adding a field on only one side shifts every later value into the
     * wrong field.
     */
    public RedPacketMessage(Parcel in) {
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
        // User info is read last to match the final write, and is rebuilt as a UserInfo through
        // ParcelUtils.
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor, so change both together.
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
        ParcelUtils.writeToParcel(dest, getUserInfo());

    }

    @Override
    public byte[] encode() {
        // org.json drops a key whose value is null. A null field therefore disappears from the
        // output, and the byte constructor leaves it null.
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed, and the keys already put are still encoded below.
        try {
            jsonObject.put(RedConstant.RED_PACKET_SENDER_USERID, senderUserId);
            jsonObject.put(RedConstant.RED_PACKET_SENDER_USERNAME, senderUserName);
            jsonObject.put(RedConstant.RED_PACKET_SENDER_USERAVATAR, senderUserAvatar);

            jsonObject.put(RedConstant.RED_PACKET_RECEIVEUSERID, receiverUserId);
            jsonObject.put(RedConstant.RED_PACKET_RECEIVEUSERNAME, receiverUserName);
            jsonObject.put(RedConstant.RED_PACKET_RECEIVEUSERAVTAR, receiverUserAvatar);

            jsonObject.put(RedConstant.RED_PACKET_GREETING, redpacketGreeting);
            jsonObject.put(RedConstant.RED_PACKET_ID, redpacketId);
            jsonObject.put(RedConstant.RED_PACKET_MONEY, redpacketMoney);
            jsonObject.put(RedConstant.RED_PACKET_ORGNAME, redpacketOrgName);
            jsonObject.put(RedConstant.RED_PACKET_STATUS_TYPE, redpacketStatusType);
            jsonObject.put(RedConstant.RED_PACKET_MESSAGE_TYPE, messageType);

            // A user object is written only when it is non-null, under the same "user" key the
            // byte constructor looks for.
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // data stays null, and is returned as null, only if the UTF-8 conversion fails.
        byte[] data = null;
        try {
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Plain accessors. Both decoding constructors assign fields through these setters, so any
     * logic added to a setter also runs while decoding.
     */
    public String getSenderUserId() {
        return senderUserId;
    }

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

    //从Parcel中重建消息
    public static final Parcelable.Creator<RedPacketMessage> CREATOR = new Parcelable.Creator<RedPacketMessage>() {

        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order is kept in one place.
            return new RedPacketMessage(source);
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };

}
