package cn.belbevia.model;

import java.io.Serializable;

/**
 * @Description 登录Gson
 *
 */
public class LoginGsonModel2 extends BaseModel2 implements Serializable {

    public static class LoginRetrunValues2 implements Serializable {
        public String login;
        public String account;//账号
        public String real;//真实姓名
        public String photo;// 头像地址
        public String AnonyCName;//匿名姓名
        public String AnonyPhoto;// 匿名头像
        public String AnonymousId;// 匿名id
        public String AnonymousName;//匿名名称
        public String user;//当前登录id
        public String ComName;// 目前所在公司
        public String LatelyWork;// 最近工作信息
        public String token;// 融云token
        public String rong_id;// 融云id
        public boolean IsThirdReg;// 是否是第三方登录注册(1是,0否)
        public boolean ischeck;//是否第三方login


    }

    /**
     * Under BaseModel2 the payload sits in data, not RetrunValue. Here user and real carry the
     * login id and real name.
     */
    public LoginRetrunValues2 data;
}
