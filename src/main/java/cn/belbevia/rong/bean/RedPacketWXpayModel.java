/*
 * Response model whose RetrunValue holds the strings ReturnId, PayMethod, PrePayId, timestamp,
 * noncestr and sign.
 */
package cn.belbevia.rong.bean;

import cn.belbevia.model.BaseModel;

public class RedPacketWXpayModel extends BaseModel {
    public WXpayRetrunValue RetrunValue;

    public static class WXpayRetrunValue{
       public String ReturnId;
       public String PayMethod;
       public String PrePayId;
       public String timestamp;
       public String noncestr;
       public String sign;

    }

}
