/*
 * Holds an action and a user id set by chainable setters; a() returns
 * "Person/MyResumeCenter.ashx", exactly as ResumeUserRequest does with the same fields.
 */
package cn.belbevia.myjjoobb.api.request;

public class ResumeRequest implements d.f.a.i.a {
    private String action;
    private String userId;

    public ResumeRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public ResumeRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
