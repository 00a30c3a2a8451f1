/*
 * Holds an action, a company id and TagIds for one call, each set through a chaining setter, and
 * returns the shared company handler path from a().
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 上传人才标签id
 */
public class CompanyTagRequest implements a {
    private String action;
    private String ComId;
    /**
     * TagIds is a single String rather than a collection, so any list must be joined into it by
     * the caller.
     */
    private String TagIds;

    public CompanyTagRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyTagRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    public CompanyTagRequest setTagIds(String tagIds) {
        TagIds = tagIds;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
