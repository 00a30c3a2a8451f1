/*
 * Holds a uid and an action set by chainable setters; a() returns "Person/PersonHandler.ashx".
 * Unset fields stay null.
 */
package cn.belbevia.myjjoobb.api.request;

public class PersonUidRequest implements d.f.a.i.a {
    private String uid;
    private String action;

    public PersonUidRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PersonUidRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
