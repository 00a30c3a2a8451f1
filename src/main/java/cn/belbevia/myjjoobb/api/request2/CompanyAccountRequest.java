/*
 * Collects an action, a company user id, a code and a password for one call through setters that
 * each store the value and return this for chaining, while a() gives a fixed handler path.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 找回企业密码Reqeust
 */
public class CompanyAccountRequest implements a {
    private String action;
    private String comUserId;
    private String code;
    private String pwd;

    public CompanyAccountRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyAccountRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public CompanyAccountRequest setComUserId(String comUserId) {
        this.comUserId = comUserId;
        return this;
    }

    public CompanyAccountRequest setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    @Override
    public String a() {
        // This path is the same one every other Company…Request class here returns, so the path
        // alone does not tell these requests apart.
        return "Company/CompanyHandler.ashx";
    }
}
