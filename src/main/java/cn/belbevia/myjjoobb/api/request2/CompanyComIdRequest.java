/*
 * Carries an action and a company id for the company handler; setters return this so calls chain.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 按企业id获取企业数据
*
* */

public class CompanyComIdRequest implements a {
    //请求动作
    private String action;
    //企业id
    private String ComId;

    public CompanyComIdRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * No this. prefix is needed because the field ComId and the parameter comId differ in case.
     */
    public CompanyComIdRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
