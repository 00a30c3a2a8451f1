/*
 * Pairs an action with a company id for the company handler; values are stored as given, and a()
 * returns the same handler path every time.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 *
 * 按企业id请求企业信息
 *
 */

public class CompanyIdRequest implements a {

    //请求动作
    private String action;
    //企业id
    private String ComId;

    public CompanyIdRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyIdRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
