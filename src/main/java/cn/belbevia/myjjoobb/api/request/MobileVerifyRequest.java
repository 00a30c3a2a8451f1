/*
 * Holds an action and a mobile string through chainable setters; a() returns
 * "Person/PersonHandler.ashx", with the same fields and string as MobileRequest.
 */
package cn.belbevia.myjjoobb.api.request;

public class MobileVerifyRequest implements d.f.a.i.a {

    private String action;
    private String mobile;

    public MobileVerifyRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public MobileVerifyRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
