/*
 * Collects four string values through chained setters and, unlike the other Position classes,
 * keeps no action field; a() instead returns a string that already ends in an action query
 * parameter, so the action cannot be changed per request.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 首页推荐职位
 */
public class RecommendPositionRequest implements d.f.a.i.a {

    private String EndPosID;

    private String userId;

    private String xpoint;

    private String ypoint;

    public RecommendPositionRequest setEndPosID(String endPosID) {
        EndPosID = endPosID;
        return this;
    }

    public RecommendPositionRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RecommendPositionRequest setXpoint(String xpoint) {
        this.xpoint = xpoint;
        return this;
    }

    public RecommendPositionRequest setYpoint(String ypoint) {
        this.ypoint = ypoint;
        return this;
    }

    @Override
    public String a() {
        return "Person/PositionHandler.ashx?action=GetRecommendPosition";
    }
}
