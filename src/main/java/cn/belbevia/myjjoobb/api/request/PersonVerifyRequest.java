/*
 * Collects three string values through chained setters; no value is validated or defaulted, so any
 * field left unset stays null.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 加载验证码
 */
public class PersonVerifyRequest implements d.f.a.i.a {

    private String action;
    private String code;

    private String phone;


    public PersonVerifyRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PersonVerifyRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public PersonVerifyRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Same constant string as the a() of PersonPhoneRequest.
     */
    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
