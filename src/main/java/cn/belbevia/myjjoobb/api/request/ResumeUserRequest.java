/*
 * Holds an action and a user id via setters that return this; a() returns
 * "Person/MyResumeCenter.ashx", matching ResumeRequest field for field.
 */
package cn.belbevia.myjjoobb.api.request;

public class ResumeUserRequest implements d.f.a.i.a {
    private String action;
    private String userId;

    public ResumeUserRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public ResumeUserRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
