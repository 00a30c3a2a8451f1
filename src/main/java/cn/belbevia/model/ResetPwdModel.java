/*
 * Holds a password-reset result: a phone login success flag, which is false when not set, and the
 * phone number.
 */
package cn.belbevia.model;

/**
 * @Description 重置密码
 *
 */
public class ResetPwdModel extends BaseModel {
    public static class ResetPasswordModel {
        public boolean IsMobile;//手机登录是否成功
        public String Mobile;//手机号码

    }

    public ResetPasswordModel RetrunValue;
}
