/*
 * Holds a user id, xpoint, ypoint, LocationC, EndPosID and pgIndex, each set by a setter that
 * returns this. a() returns "Person/PositionHandler.ashx?action=GetLoginHome", the same string as
 * LoginHomeRequest, whose fields match these except for pgIndex.
 */
package cn.belbevia.myjjoobb.api.request;

public class LoginHomePagedRequest implements d.f.a.i.a {
    private String userId;
    private String xpoint;
    private String ypoint;
    private String LocationC;
    private String EndPosID;
    private String pgIndex;

    public LoginHomePagedRequest setEndPosID(String endPosID) {
        EndPosID = endPosID;
        return this;
    }

    public LoginHomePagedRequest setLocationC(String locationC) {
        LocationC = locationC;
        return this;
    }

    public LoginHomePagedRequest setPgIndex(String pgIndex) {
        this.pgIndex = pgIndex;
        return this;
    }

    public LoginHomePagedRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public LoginHomePagedRequest setXpoint(String xpoint) {
        this.xpoint = xpoint;
        return this;
    }

    public LoginHomePagedRequest setYpoint(String ypoint) {
        this.ypoint = ypoint;
        return this;
    }

    @Override
    public String a() {
        // The action value sits inside the returned string; there is no action field here.
        return "Person/PositionHandler.ashx?action=GetLoginHome";
    }
}
