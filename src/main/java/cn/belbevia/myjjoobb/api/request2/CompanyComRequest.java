/*
 * Stores an action and a company id for the company handler path; each setter returns this, so a
 * request can be built in one chained expression.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 * 获取企业信息
 *
 */

public class CompanyComRequest implements a {
    //请求动作
    private String action;
    //企业id
    private String ComId;

    public CompanyComRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyComRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
