/*
 * Collects four string values through setters that each return this, so a request is built in one
 * chained expression; a() returns the same fixed string as PersonCodeRequest and the other classes
 * using that handler string.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 忘记密码
 */
public class PasswordRequest implements d.f.a.i.a {

    private String action;

    private String code;

    private String pwd;

    private String userId;

    public PasswordRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PasswordRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordRequest setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public PasswordRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
