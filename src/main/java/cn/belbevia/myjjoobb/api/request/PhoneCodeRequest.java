/*
 * Builds a request from three strings via chained setters and, unlike the Person classes, has no
 * action field.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 注册 - 获取验证码
 */
public class PhoneCodeRequest implements d.f.a.i.a {

    private String code;

    private String phone;

    private String preCode;

    public PhoneCodeRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public PhoneCodeRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneCodeRequest setPreCode(String preCode) {
        this.preCode = preCode;
        return this;
    }

    /**
     * Returns a string that differs from those of the Person and Position classes.
     */
    @Override
    public String a() {
        return "user/phone";
    }
}
