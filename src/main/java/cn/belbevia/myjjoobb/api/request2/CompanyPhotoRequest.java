/*
 * Carries an action, a company id and two string values, Extend and MultePic, for one call. Each
 * setter stores its argument unchanged and returns this for chaining.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 上传企业图集
 */
public class CompanyPhotoRequest implements a {
    private String action;
    private String ComId;
    private String Extend;
    /**
     * MultePic is a plain String, unlike the File fields of CompanyCertificateRequest, so whatever
     * it carries must arrive as text.
     */
    private String MultePic;

    public CompanyPhotoRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyPhotoRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    public CompanyPhotoRequest setExtend(String extend) {
        Extend = extend;
        return this;
    }

    public CompanyPhotoRequest setMultePic(String multePic) {
        MultePic = multePic;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
