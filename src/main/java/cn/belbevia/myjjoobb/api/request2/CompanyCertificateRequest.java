/*
 * Collects an action, a company id and three files for one call through chained setters, with a()
 * giving the company handler path. The two string setters accept any value, including null, while
 * the three File setters refuse null.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

import java.io.File;

/**
 * 提交认证资料Reqeust
 */
public class CompanyCertificateRequest implements a {
    private String action;
    private String comId;
    private File IDCard;
    private File Authorizationfile;
    private File BusinessLicense;

    public CompanyCertificateRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyCertificateRequest setComId(String comId) {
        this.comId = comId;
        return this;
    }

    public CompanyCertificateRequest setIDCard(File IDCard) {
        // A null file is not stored and the method returns null instead of this, so a chain must
        // not call further setters on a result that may be null. The field keeps whatever value it
        // already had.
        if (IDCard == null) {
            return  null;
        }
        this.IDCard = IDCard;
        return this;
    }

    public CompanyCertificateRequest setAuthorizationfile(File authorizationfile) {
        // Same null rule as setIDCard: the field is left as it was and null is returned.
        if (authorizationfile == null) {
            return  null;
        }
        Authorizationfile = authorizationfile;
        return this;
    }


    public CompanyCertificateRequest setBusinessLicense(File businessLicense) {
        // Same null rule as setIDCard.
        if (businessLicense == null) {
            return  null;
        }
        BusinessLicense = businessLicense;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
