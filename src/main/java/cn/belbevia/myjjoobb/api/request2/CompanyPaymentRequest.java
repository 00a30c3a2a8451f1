/*
 * Gathers an action, a company id, a contract id and a payment type for a top-up through the
 * company handler; each setter stores its value and returns this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 * 企业用户充值
 *
 */

public class CompanyPaymentRequest implements a {

    //请求动作
    private String action;
    //企业id
    private String comid;
    //合同ID
    private String ContractID;
    //充值方式
    private String payType;

    public CompanyPaymentRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyPaymentRequest setComid(String comid) {
        this.comid = comid;
        return this;
    }

    public CompanyPaymentRequest setContractID(String contractID) {
        ContractID = contractID;
        return this;
    }

    /**
     * The payment type is free text, and the request does not check which payment methods exist.
     */
    public CompanyPaymentRequest setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
