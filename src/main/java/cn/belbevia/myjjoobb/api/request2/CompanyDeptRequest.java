/*
 * Holds an action, company id, flag and department name for the company handler; the setters can
 * be called in any order, and each one returns this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 招聘部门
*
* */

public class CompanyDeptRequest implements a {
	private String action;
    //企业id
    private String ComId;
    //标识
    private String Flag;
    //部门名称
    private String DeptName;

    public CompanyDeptRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyDeptRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    public CompanyDeptRequest setDeptName(String deptName) {
        DeptName = deptName;
        return this;
    }

    /**
     * The flag is stored as free text, and nothing here checks it against a set of allowed values.
     */
    public CompanyDeptRequest setFlag(String flag) {
        Flag = flag;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
