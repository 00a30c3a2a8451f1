/*
 * Holds an action, a user id and a Tagids string, each set by a setter that returns this; a()
 * returns "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class TagIdsRequest implements d.f.a.i.a {
    private String Tagids;
    private String action;
    private String userId;

    public TagIdsRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public TagIdsRequest setTagids(String tagids) {
        // The field is capitalized, so this plain assignment reaches it without this.
        Tagids = tagids;
        return this;
    }

    public TagIdsRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
