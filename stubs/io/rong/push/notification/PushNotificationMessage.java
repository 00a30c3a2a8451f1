/*
 * Stand-in for RongCloud Push's PushNotificationMessage: one push notification (title, content,
 * the conversation it is about: type, target id and name). Parcelable, so it travels in
 * the push broadcasts under the extra "message".
 */
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class PushNotificationMessage implements Parcelable {

    private String pushTitle;
    private String pushContent;
    /**
     * The conversation type is kept as a plain string here, so callers compare names such as
     * "PRIVATE". RongCloud's PushNotificationMessage returns a RongPushClient.ConversationType
     * enum and also carries fields such as pushData and senderId.
     */
    private String conversationType;
    private String targetId;
    private String targetUserName;

    public PushNotificationMessage() {
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /** "PRIVATE", "GROUP", "SYSTEM"...; null when the push is about no conversation. */
    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
        dest.writeString(conversationType);
        dest.writeString(targetId);
        dest.writeString(targetUserName);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            PushNotificationMessage message = new PushNotificationMessage();
            message.pushTitle = in.readString();
            message.pushContent = in.readString();
            message.conversationType = in.readString();
            message.targetId = in.readString();
            message.targetUserName = in.readString();
            return message;
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
