/*
 * Holds an action, a user name and a password set through setters that return this; a() returns
 * "Person/PersonHandler.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class LoginRequest implements d.f.a.i.a {

    private String action;
    private String pwd;
    private String userName;

    public LoginRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * The password is stored exactly as passed, with no hashing or trimming in this class.
     */
    public LoginRequest setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public LoginRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
