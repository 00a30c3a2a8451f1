/*
 * Fluent holder for an action, a user name and a password. a() returns the same fixed path as the
 * other company requests, so the path does not separate this request from them.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 企业登陆Request
 */
public class CompanyLoginRequest implements a {
    private String action;
    private String uName;
    private String pwd;

    public CompanyLoginRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyLoginRequest setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public CompanyLoginRequest setUName(String uName) {
        this.uName = uName;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
