/*
 * Collects an action, a ComUserID, a PosID and a user id through chainable setters; a() returns
 * "Person/MyResumeCenter.ashx", the same string many resume classes here return.
 */
package cn.belbevia.myjjoobb.api.request;

public class ApplyPositionRequest implements d.f.a.i.a {
    private String action;
    private String ComUserID;
    private String PosID;
    private String userId;

    public ApplyPositionRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public ApplyPositionRequest setComUserID(String comUserID) {
        // The parameter differs from the field only in case, so the bare name here writes the
        // field.
        ComUserID = comUserID;
        return this;
    }

    public ApplyPositionRequest setPosID(String posID) {
        PosID = posID;
        return this;
    }

    public ApplyPositionRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
