/*
 * Carries five string fields for one call through setters that store each value and return this.
 * a() names the Company/ResumeHandler.ashx path, which ResumeSearchRequest2 returns as well.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 简历处理
 */
public class ResumeActionRequest2 implements a {
    private String action;
    /**
     * DoFlag and Fromflag are free strings, and no set of allowed values is checked here.
     */
    private String DoFlag;
    private String RecordId;
    private String ComId;
    private String Fromflag;


    public ResumeActionRequest2 setAction(String action) {
        this.action = action;
        return this;
    }

    public ResumeActionRequest2 setDoFlag(String doFlag) {
        DoFlag = doFlag;
        return this;
    }

    public ResumeActionRequest2 setRecordId(String recordId) {
        RecordId = recordId;
        return this;
    }

    public ResumeActionRequest2 setComId(String comId) {
        ComId = comId;
        return this;
    }

    public ResumeActionRequest2 setFromflag(String fromflag) {
        Fromflag = fromflag;
        return this;
    }

    @Override
    public String a() {
        return "Company/ResumeHandler.ashx";
    }
}
