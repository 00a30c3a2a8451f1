/*
 * Holds six string fields for one call, set through chaining setters. a() returns a path of its
 * own, Company/ResumeManageHandler.ashx, different from the one used by ResumeActionRequest2 and
 * ResumeSearchRequest2.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

public class ResumeManageRequest2 implements a {
    private String action;
    private String ComId;
    private String PosId;
    /**
     * pgIndex and date are Strings, so their format is whatever the caller supplies; nothing here
     * parses or checks them.
     */
    private String pgIndex;
    private String date;
    private String ApplyState;

    public ResumeManageRequest2 setAction(String action) {
        this.action = action;
        return this;
    }

    public ResumeManageRequest2 setComId(String comId) {
        ComId = comId;
        return this;
    }

    public ResumeManageRequest2 setPosId(String posId) {
        PosId = posId;
        return this;
    }

    public ResumeManageRequest2 setPgIndex(String pgIndex) {
        this.pgIndex = pgIndex;
        return this;
    }

    public ResumeManageRequest2 setDate(String date) {
        this.date = date;
        return this;
    }

    public ResumeManageRequest2 setApplyState(String applyState) {
        ApplyState = applyState;
        return this;
    }

    @Override
    public String a() {
        return "Company/ResumeManageHandler.ashx";
    }
}
