/*
 * Holds only an action value, set by a chained setter; a() returns the fixed Person handler
 * string.
 */
package cn.belbevia.myjjoobb.api.request;

public class PersonActionRequest implements d.f.a.i.a {

    private String action;

    public PersonActionRequest setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
