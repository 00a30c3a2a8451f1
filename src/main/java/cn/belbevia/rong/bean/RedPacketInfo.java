/*
 * Parcelable carrier for the sender and receiver of a red packet in a chat. writeToParcel and the
 * Parcel constructor move the same seven values in the same order, six strings and then chatType,
 * so the two must change together. The greeting, id, money, org name, status type and message type
 * fields are not parcelled, so after a parcel round trip they are null; toString prints every
 * field.
 */
package cn.belbevia.rong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketInfo implements Parcelable
{
	/**
	 * 用户ID
	 */
	public String	senderUserId;
	/**
	 * Starts as "" only when built with the no-argument constructor; the Parcel constructor
	 * replaces it with whatever was written, which may be null.
	 */
	public String	receiverUserId	= "";

	/**
	 * 用户名称
	 */
	public String	senderUserName;
	public String	receiverUserName;
	
	//用户头像
	public String	senderUserAvatar;
	public String	receiverUserAvatar;

	private String	redpacketGreeting;
	private String	redpacketId;
	private String	redpacketMoney;
	private String	redpacketOrgName;
	private String	redpacketStatusType;
	private String	messageType;

	public int		chatType;

	public RedPacketInfo()
	{
	}

	/**
	 * Reads must follow the exact order of writeToParcel, or values land in the wrong fields.
	 */
	protected RedPacketInfo(Parcel paramParcel)
	{
		this.senderUserId = paramParcel.readString();
		this.receiverUserId = paramParcel.readString();
		this.senderUserName = paramParcel.readString();
		this.receiverUserName = paramParcel.readString();
		this.senderUserAvatar = paramParcel.readString();
		this.receiverUserAvatar = paramParcel.readString();
		this.chatType = paramParcel.readInt();
	}

	@Override
	public String toString()
	{
		return "RedPacketInfo [senderUserId=" + senderUserId + ", receiverUserId=" + receiverUserId + ", senderUserName=" + senderUserName + ", receiverUserName=" + receiverUserName + ", senderUserAvatar=" + senderUserAvatar + ", receiverUserAvatar=" + receiverUserAvatar + ", redpacketGreeting=" + redpacketGreeting + ", redpacketId=" + redpacketId + ", redpacketMoney=" + redpacketMoney + ", redpacketOrgName=" + redpacketOrgName + ", redpacketStatusType=" + redpacketStatusType + ", messageType=" + messageType + ", chatType=" + chatType + "]";
	}

	@Override
	public int describeContents()
	{
		// 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.senderUserId);
		dest.writeString(this.receiverUserId);
		dest.writeString(this.senderUserName);
		dest.writeString(this.receiverUserName);
		dest.writeString(this.senderUserAvatar);
		dest.writeString(this.receiverUserAvatar);
		dest.writeInt(this.chatType);

	}

	/**
	 * Android looks up this CREATOR to rebuild instances; createFromParcel delegates to the
	 * protected Parcel constructor.
	 */
	public static final Parcelable.Creator<RedPacketInfo> CREATOR = new Parcelable.Creator<RedPacketInfo>()
	{
		public RedPacketInfo[] newArray(int size)
		{
			return new RedPacketInfo[size];
		}

		public RedPacketInfo createFromParcel(Parcel source)
		{
			return new RedPacketInfo(source);
		}
	};
}
