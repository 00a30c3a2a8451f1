/*
 * Pairs an action with a posId, each set by a setter returning this; a() returns the same fixed
 * string as the other Position request classes.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 职位详情
 */
public class PositionDetailRequest implements d.f.a.i.a {

    private String action;
    private String posId;

    public PositionDetailRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PositionDetailRequest setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    @Override
    public String a() {
        return "Person/PositionHandler.ashx";
    }
}
