/*
 * Builds a request from a code, a password and a phone via chained setters; like PhoneCodeRequest
 * it has no action field, and a() returns its own distinct string.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 注册
 */
public class RegisterRequest implements d.f.a.i.a {

    private String code;

    private String password;

    private String phone;

    public RegisterRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String a() {
        return "user/register";
    }

}
