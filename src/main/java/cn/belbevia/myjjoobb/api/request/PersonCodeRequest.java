/*
 * Builds a request from three string values through setters that return this for chaining; nothing
 * is checked, so any field left unset stays null.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 验证码api
 */
public class PersonCodeRequest implements d.f.a.i.a {

    private String action;
    private String code;
    private String userId;

    public PersonCodeRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PersonCodeRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public PersonCodeRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Returns the same constant as PasswordRequest.
     */
    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }

}
