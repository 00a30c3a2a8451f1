/*
 * Carries an action, a source, a resume id and a company id for the resume handler; the setters
 * store values unchanged and return this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 简历投递
*
* */

public class ResumeForwardRequest implements a {
    private String action;
    //来源
    private String From;
    //简历ID
    private String ResumeID;
    //企业ID
    private String ComId;

    public ResumeForwardRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public ResumeForwardRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    public ResumeForwardRequest setFrom(String from) {
        From = from;
        return this;
    }

    /**
     * The setter is spelled ResumeId but the field is ResumeID; the field's spelling is the one
     * the object holds.
     */
    public ResumeForwardRequest setResumeId(String resumeId) {
        ResumeID = resumeId;
        return this;
    }

    @Override
    public String a() {
        return "Company/ResumeHandler.ashx";
    }
}
