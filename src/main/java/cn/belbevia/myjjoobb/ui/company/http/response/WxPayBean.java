/*
 * Payment parameters, all kept as strings: trade number, prepay ID, nonce, timestamp, package and
 * signature.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

public class WxPayBean {
    public String PayTradeNO;
    public String PrePayId;
    public String noncestr;
    public String timestamp;
    public String Package;
    public String sign;
}
