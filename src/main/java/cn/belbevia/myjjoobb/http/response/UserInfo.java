package cn.belbevia.myjjoobb.http.response;

/**
 * {
 "myUserId": "我的userid",
 "token": "token",
 "myName": "姓名",
 "rong_id": "融云id",
 "comUserId": "我公司id",
 "photo": "头像",
 "ComName": "公司名称",
 "ComLogo": "公司logo",
 "LoginMd5": "token验证",
 "AnonymousId": "接口匿名用户id",
 "AnonymousName": "接口匿名用户名称",
 "AnonyPhoto": "接口的匿名用户照片",
 "account": "我的手机号码",
 "IsThirdReg":true,
 "IsCheckMobile":true
 "AnonyCName": "匿名代理公司"
 "LatelyWork": "最近工作"
 }
 */
public class UserInfo {
	/**
	 * Field names match the keys of the JSON sample above, case included. Keep them aligned when
	 * editing.
	 */
	public String myUserId;
	/**
	 * Booleans read false when absent, so "not set" and "false" look the same.
	 */
	public boolean IsThirdReg;  //是否第三方注册
	public boolean IsCheckMobile;//是否实名
	public String token;
	public String myName;
	public String rong_id;
	public String comUserId;
	public String photo;
	public String ComName;
	public String ComLogo;
	public String LoginMd5;
	public String AnonymousId;
	public String AnonymousName;
	public String AnonyPhoto;
	public String account;
	public String AnonyCName;
	public String LatelyWork;
}
