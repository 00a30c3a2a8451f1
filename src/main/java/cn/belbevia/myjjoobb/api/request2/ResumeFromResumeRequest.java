/*
 * Carries an action, a company id, a source flag and a resume id for fetching one resume's details
 * from the resume handler; each setter stores its value as given and returns this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 * 根据简历获取简历信息
 *
 */

public class ResumeFromResumeRequest implements a {

    private String action;
    //招聘企业id
    private String ComId;
    //简历来源
    private String Fromflag;
    //简历ID
    private String ResumeID;

    public ResumeFromResumeRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public ResumeFromResumeRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    public ResumeFromResumeRequest setFromflag(String fromflag) {
        Fromflag = fromflag;
        return this;
    }

    /**
     * The setter is spelled ResumeId while the field is ResumeID, so search for both spellings
     * when renaming.
     */
    public ResumeFromResumeRequest setResumeId(String resumeId) {
        ResumeID = resumeId;
        return this;
    }

    @Override
    public String a() {
        return "Company/ResumeHandler.ashx";
    }
}
