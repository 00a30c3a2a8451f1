/*
 * Response model for one payment record. RetrunValue holds the record's string fields and a nested
 * RedPacketInfo carrying sender and receiver ids, names and types, plus recieveDate and msg.
 */
package cn.belbevia.rong.bean;

import cn.belbevia.model.BaseModel;

public class DetailInfoModel extends BaseModel
{
	public DetailInfoRetrunValue RetrunValue;

	public static class DetailInfoRetrunValue
	{
	   public String typeid;
	   public String payNO;
	   public String paymethod;
	   public String payDate;
	   public String paytype;
	   public String money;
	   public String balance;
	   public String payname;

		public RedPacketInfoClass RedPacketInfo;

		public static class RedPacketInfoClass{
			public String recieverId;
			public String recieverName;
			public String recieverType;
			public String senderId;
			public String senderName;
			public String senderType;
			public String recieveDate;
			public String msg;
		}

	}


}
