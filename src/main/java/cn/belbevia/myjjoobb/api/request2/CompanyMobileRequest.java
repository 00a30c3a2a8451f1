/*
 * Carries an action and a mobile number for the company handler; the number is stored as raw text
 * with no format check, and each setter returns this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 *
 * 按手机号请求
 *
 */

public class CompanyMobileRequest implements a {

    //请求动作
    private String action;
    //手机号
    private String mobile;

    public CompanyMobileRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyMobileRequest setMobile(String mobile) {
        this.mobile = mobile;

        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
