/*
 * Holds three string values through chained setters; a() returns the string shared with
 * ResumeFavoriteRequest and ResumeUpdateRequest.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 我的简历-个人信息
 */
public class ResumeCenterRequest implements d.f.a.i.a {

    private String action;
    private String TagName;
    private String userId;

    public ResumeCenterRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Assigns TagName without this. because the lower-case parameter name does not clash with it.
     */
    public ResumeCenterRequest setTagName(String tagName) {
        TagName = tagName;
        return this;
    }

    public ResumeCenterRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
