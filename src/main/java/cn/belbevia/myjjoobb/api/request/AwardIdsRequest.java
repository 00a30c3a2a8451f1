/*
 * Holds an action, a user id and an Aids string, each set by a setter that returns this; a()
 * returns "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class AwardIdsRequest implements d.f.a.i.a {
    private String Aids;
    private String action;
    private String userId;

    public AwardIdsRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public AwardIdsRequest setAids(String aids) {
        // Aids is capitalized and the parameter is not, so this assignment reaches the field
        // without this.
        Aids = aids;
        return this;
    }

    public AwardIdsRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
