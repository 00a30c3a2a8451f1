/*
 * Links a company user id with a mobile number and an action for the company handler; the setters
 * store values without validation and return this, so they can be chained in any order.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 *
 * 企业用户手机号
 *
 */

public class CompanyUserMobileRequest implements a {

    //请求动作
    private String action;
    //企业用户id
    private String comUserId;
    //手机号
    private String mobile;

    public CompanyUserMobileRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyUserMobileRequest setComUserId(String comUserId) {
        this.comUserId = comUserId;
        return this;
    }

    public CompanyUserMobileRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
