/*
 * Holds an action and a phone value, each set by a setter returning this, so both can be chained
 * in one expression before use.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 修改手机号码
 */

public class PersonPhoneRequest implements d.f.a.i.a {

    private String action;

    private String phone;

    public PersonPhoneRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PersonPhoneRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
