/*
 * Holds an action, a user id and an EducIDs string, each set by a setter that returns this; a()
 * returns "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class EducationIdsRequest implements d.f.a.i.a {
    private String EducIDs;
    private String action;
    private String userId;

    public EducationIdsRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * The capitalized field and lower-case parameter differ only in case, so no this prefix is
     * needed.
     */
    public EducationIdsRequest setEducIDs(String educIDs) {
        EducIDs = educIDs;
        return this;
    }

    public EducationIdsRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
