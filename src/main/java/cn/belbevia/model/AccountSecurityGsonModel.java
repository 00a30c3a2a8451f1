/*
 * Holds one RetrunValue object with email, mobile, WeiXin and QQ values, each with a boolean bind
 * flag, alongside the inherited Status and Content.
 */
package cn.belbevia.model;

public class AccountSecurityGsonModel extends BaseModel
{
	public AccountSecurityRetrunValues RetrunValue;
	
	public static class AccountSecurityRetrunValues
	{
		public String MyUserId;
		public String Email;
		public boolean IsEmailBind;
		public String Moblie;
		public boolean IsMobileBind;
		public String WeiXin;
		public boolean IsWeixinBind;
		public String QQ;
		public boolean IsQQBind;
	}
	
}
