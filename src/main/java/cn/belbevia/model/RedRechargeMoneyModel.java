/*
 * Holds a recharge result: a record ID, the method, trade and prepay IDs, and the sign, nonce and
 * timestamp values, all as strings.
 */
package cn.belbevia.model;

public class RedRechargeMoneyModel extends  BaseModel {
    public static class RechargeMoneyRetrunValue{
        public String RechargeId;
        public String RechargeMethod;
        public String PayTradeNO;
        public String PrePayId;
        public String sign;
        public String noncestr;
        public String timestamp;
    }
    public RechargeMoneyRetrunValue RetrunValue;
}
