/*
 * Holds an action, a posId and a userId via chained setters; compared with PositionDetailRequest
 * it adds only userId, and a() returns the same string.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 职位简述
 */
public class PositionRequest implements d.f.a.i.a {

    private String action;
    private String posId;
    private String userId;

    public PositionRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PositionRequest setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public PositionRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/PositionHandler.ashx";
    }
}
