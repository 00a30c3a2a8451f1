/*
 * Holds an action, a user id and a mobile string set by setters that return this; a() returns
 * "Person/PersonHandler.ashx". Unset fields stay null.
 */
package cn.belbevia.myjjoobb.api.request;

public class MobileUpdateRequest implements d.f.a.i.a {

    private String action;
    private String userId;
    private String mobile;

    public MobileUpdateRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public MobileUpdateRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public MobileUpdateRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
