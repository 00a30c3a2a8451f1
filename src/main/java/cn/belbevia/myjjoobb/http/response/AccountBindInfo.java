package cn.belbevia.myjjoobb.http.response;

public class AccountBindInfo {
    /**
     * Field names are case-sensitive, so myName and myUserId are separate from MyUserId below.
     */
    public String myName;//我的姓名,
    public String myUserId;//我的id,
    public String ComUserId;//企业id,
    public String ComName;//企业名称,
    public String UserName;//用户名称,
    public String Mobile;//联系方式,
    /**
     * A separate field from Mobile; each is filled on its own.
     */
    public String Moblie;
    public boolean IsMobileBind;//是否绑定联系方式
    public boolean IsEmailBind;//是否绑定邮箱
    public String Email;//绑定的邮箱
    public String QQ;//绑定的QQ号码
    public String WeiXin;//绑定的微信号
    public boolean IsQQBind;//是否绑定QQ
    public boolean IsWeixinBind;//是否绑定微信
    public String MyUserId;//我的userid
}
