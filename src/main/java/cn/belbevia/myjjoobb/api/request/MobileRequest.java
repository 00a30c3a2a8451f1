/*
 * Holds a mobile string and an action set through chainable setters; a() returns
 * "Person/PersonHandler.ashx", matching MobileVerifyRequest, which has the same two fields.
 */
package cn.belbevia.myjjoobb.api.request;

public class MobileRequest implements d.f.a.i.a {

    private String mobile;
    private String action;

    public MobileRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public MobileRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
