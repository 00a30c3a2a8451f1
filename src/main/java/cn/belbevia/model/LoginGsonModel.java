package cn.belbevia.model;

import java.io.Serializable;

/**
 * @Description 登录Gson
 *
 */
public class LoginGsonModel extends BaseModel implements Serializable {

    /**
     * Login result. token and rong_id belong to the RongCloud chat service, and the Anony* fields
     * belong to the anonymous identity.
     */
    public static class LoginRetrunValues implements Serializable {
        public String myUserId;// 我的用户Id
        public String account;// 输入的账号信息
        public String myName;// 我的真实名字
        public String photo;// 照片名称
        public String LoginMd5;// md5登录cookie
        public boolean IsCheckMobile;// 是否已验证手机(1成功,0失败)
        public boolean IsThirdReg;// 是否是第三方登录注册(1是,0否)

        public String token;// 融云token
        public String rong_id;// 融云id
        public String AnonymousId;// 匿名用户Id
        public String AnonymousName;// 匿名用户名称
        public String AnonyCName;// 匿名用户昵称
        public String AnonyPhoto;// 匿名用户头像
        public String ComName;// 目前所在公司
        public String LatelyWork;// 最近工作信息

    }

    public LoginRetrunValues RetrunValue;
}
