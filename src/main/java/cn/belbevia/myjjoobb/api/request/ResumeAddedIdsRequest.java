/*
 * Holds an action, a user id and an Addedids string, each set by a setter that returns this; a()
 * returns "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class ResumeAddedIdsRequest implements d.f.a.i.a {
    private String Addedids;
    private String action;
    private String userId;

    public ResumeAddedIdsRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public ResumeAddedIdsRequest setAddedids(String addedids) {
        // Addedids and the parameter differ only in case, so the bare name targets the field.
        Addedids = addedids;
        return this;
    }

    public ResumeAddedIdsRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
