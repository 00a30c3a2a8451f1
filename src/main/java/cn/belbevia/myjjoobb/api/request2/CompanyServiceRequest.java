/*
 * Holds an action, a service flag and a company id for the company handler, all set through
 * setters that return this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 *
 * 企业服务标识
 *
 */

public class CompanyServiceRequest implements a {

    //请求动作
    private String action;
    //标识
    private String serviceFlag;
    //企业id
    private String comid;

    public CompanyServiceRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyServiceRequest setComid(String comid) {
        this.comid = comid;
        return this;
    }

    /**
     * The flag is stored as given; no allowed values are checked, so null or empty text is kept
     * unchanged.
     */
    public CompanyServiceRequest setServiceFlag(String serviceFlag) {
        this.serviceFlag = serviceFlag;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
