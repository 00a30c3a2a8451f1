/*
 * Response model for a recharge record; RetrunValue holds the strings rechareId, rechargeMethod,
 * payDate, rechargeMoney, payState and payTradeNO.
 */
package cn.belbevia.rong.bean;

import cn.belbevia.model.BaseModel;

public class RedchargeSucessModel extends BaseModel {
    public RetrunValueSucess RetrunValue;

    public static class RetrunValueSucess{
       public String rechareId;
       public String rechargeMethod;
       public String payDate;
       public String rechargeMoney;
       public String payState;
        public String payTradeNO;

    }

}
