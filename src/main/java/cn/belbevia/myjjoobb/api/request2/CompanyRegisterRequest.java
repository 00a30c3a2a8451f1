/*
 * Assembles nine string fields for one call through setters that each store the value unchanged
 * and return this. Nothing is validated here: empty and null strings are kept as they are, and a()
 * returns the fixed company handler path no matter what has been set.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 企业注册Request
 */
public class CompanyRegisterRequest implements a {
    private String action;
    private String uName;
    /**
     * pwd is stored as the plain string handed in, and this class does no hashing or encoding.
     */
    private String pwd;
    private String comName;
    private String linkman;
    private String mobile;
    private String phone;
    private String addressC;
    /**
     * regby is passed through as given. Like every field here, it stays null until its setter is
     * called.
     */
    private String regby;

    public CompanyRegisterRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyRegisterRequest setUName(String uName) {
        this.uName = uName;
        return this;
    }

    public CompanyRegisterRequest setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public CompanyRegisterRequest setComName(String comName) {
        this.comName = comName;
        return this;
    }

    public CompanyRegisterRequest setLinkman(String linkman) {
        this.linkman = linkman;
        return this;
    }

    public CompanyRegisterRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public CompanyRegisterRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CompanyRegisterRequest setAddressC(String addressC) {
        this.addressC = addressC;
        return this;
    }

    public CompanyRegisterRequest setRegby(String regby) {
        this.regby = regby;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
