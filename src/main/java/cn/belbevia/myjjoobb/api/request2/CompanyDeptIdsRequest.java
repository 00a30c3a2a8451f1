/*
 * Carries an action, a company id and department ids for the company handler; the department ids
 * travel as one String, and every setter returns this for chaining.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 招聘部门
*
* */

public class CompanyDeptIdsRequest implements a {
    private String action;
    //企业id
    private String ComId;
    //部门id
    private String DeptIds;

    public CompanyDeptIdsRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyDeptIdsRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    public CompanyDeptIdsRequest setDeptIds(String deptIds) {
        DeptIds = deptIds;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
