/*
 * Holds only an action value through a chained setter; a() returns the string shared by the
 * Position request classes.
 */
package cn.belbevia.myjjoobb.api.request;

public class PositionActionRequest implements d.f.a.i.a {

    private String action;

    public PositionActionRequest setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public String a() {
        return "Person/PositionHandler.ashx";
    }
}
