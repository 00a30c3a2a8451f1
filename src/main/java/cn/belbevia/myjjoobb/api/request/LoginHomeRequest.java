/*
 * Holds a user id, xpoint, ypoint, LocationC and EndPosID set through chainable setters. a()
 * returns "Person/PositionHandler.ashx?action=GetLoginHome", so the query part comes with the
 * string and no action field exists.
 */
package cn.belbevia.myjjoobb.api.request;

public class LoginHomeRequest implements d.f.a.i.a {

    private String userId;
    private String xpoint;
    private String ypoint;
    private String LocationC;
    private String EndPosID;

    public LoginHomeRequest setEndPosID(String endPosID) {
        EndPosID = endPosID;
        return this;
    }

    public LoginHomeRequest setLocationC(String locationC) {
        LocationC = locationC;
        return this;
    }

    public LoginHomeRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * xpoint and ypoint are strings, so no numeric parsing or range check happens here.
     */
    public LoginHomeRequest setXpoint(String xpoint) {
        this.xpoint = xpoint;
        return this;
    }

    public LoginHomeRequest setYpoint(String ypoint) {
        this.ypoint = ypoint;
        return this;
    }

    @Override
    public String a() {
        return "Person/PositionHandler.ashx?action=GetLoginHome";
    }
}
