/*
 * Holds an action, a mobile string, a mobileCode and a user id, each set by a setter that returns
 * this; a() returns "Person/PersonHandler.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class MobileBindRequest implements d.f.a.i.a {
    private String mobile;
    private String mobileCode;
    private String userId;
    private String action;

    public MobileBindRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public MobileBindRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * The code is kept as a string as given; nothing here checks its length or digits.
     */
    public MobileBindRequest setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
        return this;
    }

    public MobileBindRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
