package cn.belbevia.rong.bean;

import com.belbevia.model.BaseModel;

/**
 * Unlike the other models in this package, this one extends com.belbevia.model.BaseModel.
 */
public class RedPacketDetaiModel extends BaseModel
{
	public RedPacketRetrunValue RetrunValue;

	public static class RedPacketRetrunValue
	{
	   public int paystate;
	   public int paymethod;
	   public String money;
	   public String sendDate;
	   public int recieveuid;
	   public int recieveutype;
	   public String recieveDate;
	   public String leaveMsg;

	
	}

}
