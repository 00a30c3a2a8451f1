/*
 * Holds an action, a user id and oldPwd and newPwd strings, each set by a setter returning this;
 * a() returns "Person/SetingHandler.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class ChangePasswordRequest implements d.f.a.i.a {
    private String action;
    private String myUserId;
    private String newPwd;
    private String oldPwd;

    public ChangePasswordRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public ChangePasswordRequest setMyUserId(String myUserId) {
        this.myUserId = myUserId;
        return this;
    }

    /**
     * Values are stored as given; nothing here compares newPwd to oldPwd or rejects null.
     */
    public ChangePasswordRequest setNewPwd(String newPwd) {
        this.newPwd = newPwd;
        return this;
    }

    public ChangePasswordRequest setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
        return this;
    }

    @Override
    public String a() {
        return "Person/SetingHandler.ashx";
    }
}
