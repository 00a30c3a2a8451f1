/*
 * Carries contact, address, industry and property values plus an action and a company id for one
 * call. Each setter stores its argument as given, with no checks, and returns this, so calls can
 * be chained in any order. Calling a setter twice keeps only the last value.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 完善企业资料Reqeust
 */
public class CompanyInfoRequest implements a {
    private String action;
    private String ComId;
    private String Linkman;
    private String Phone;
    private String Mobile;
    private String Address_C;
    /**
     * Address_C and Address are separate fields with separate setters, so setting one leaves the
     * other untouched.
     */
    private String Address;
    /**
     * The IDs are held as String, so any numeric id must be turned into text by the caller before
     * it is set.
     */
    private String IndustryID;
    private String PropertyID;
    private String Email;


    public CompanyInfoRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyInfoRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    public CompanyInfoRequest setLinkman(String linkman) {
        Linkman = linkman;
        return this;
    }

    public CompanyInfoRequest setPhone(String phone) {
        Phone = phone;
        return this;
    }

    public CompanyInfoRequest setMobile(String mobile) {
        Mobile = mobile;
        return this;
    }

    public CompanyInfoRequest setAddress_C(String address_C) {
        Address_C = address_C;
        return this;
    }

    public CompanyInfoRequest setAddress(String address) {
        Address = address;
        return this;
    }

    public CompanyInfoRequest setIndustryID(String industryID) {
        IndustryID = industryID;
        return this;
    }

    public CompanyInfoRequest setPropertyID(String propertyID) {
        PropertyID = propertyID;
        return this;
    }

    public CompanyInfoRequest setEmail(String email) {
        Email = email;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
