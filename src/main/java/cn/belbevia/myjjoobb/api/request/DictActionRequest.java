/*
 * Carries only an action string, set by a chainable setter, and a() returns
 * "Person/DictHandler.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class DictActionRequest implements d.f.a.i.a {
    private String action;

    public DictActionRequest setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public String a() {
        return "Person/DictHandler.ashx";
    }
}
