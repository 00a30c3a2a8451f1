/*
 * Bundles an action, a verification code and a company user id for the company handler; each
 * setter stores its argument as given, null included, and returns this so calls can be chained.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 * 企业验证码
 *
 */

public class CompanyCodeRequest implements a {
    //请求动作
    private String action;
    //验证码
    private String code;
    //企业用户id
    private String comUserId;

    public CompanyCodeRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyCodeRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public CompanyCodeRequest setComUserId(String comUserId) {
        this.comUserId = comUserId;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
