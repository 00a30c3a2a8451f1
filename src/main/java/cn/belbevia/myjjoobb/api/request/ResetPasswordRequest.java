/*
 * Holds a phone, a code and a password set by setters that return this; a() returns
 * "user/password". Unlike ChangePasswordRequest it carries no action, user id or old password.
 */
package cn.belbevia.myjjoobb.api.request;

public class ResetPasswordRequest implements d.f.a.i.a {
    private String phone;
    private String code;
    private String password;

    public ResetPasswordRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public ResetPasswordRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public ResetPasswordRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String a() {
        return "user/password";
    }
}
