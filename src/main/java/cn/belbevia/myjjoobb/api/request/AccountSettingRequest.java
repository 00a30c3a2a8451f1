/*
 * Carries an action and a user id, each filled by a setter that returns this so calls can chain;
 * a() always returns "Person/SetingHandler.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class AccountSettingRequest implements d.f.a.i.a {
    private String action;
    private String myUserId;

    public AccountSettingRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public AccountSettingRequest setMyUserId(String myUserId) {
        this.myUserId = myUserId;
        return this;
    }

    @Override
    public String a() {
        return "Person/SetingHandler.ashx";
    }
}
