/*
 * Holds an action, a user id and a workids string set by setters returning this; a() returns
 * "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class WorkIdsRequest implements d.f.a.i.a {
    private String action;
    private String userId;
    private String workids;

    public WorkIdsRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public WorkIdsRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * The field and parameter share a name, so this. selects the field.
     */
    public WorkIdsRequest setWorkids(String workids) {
        this.workids = workids;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
