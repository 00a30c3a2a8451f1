/*
 * Response model for one withdrawal record; WithdrawDetailActivity shows every RetrunValue string
 * except carryDate.
 */
package cn.belbevia.rong.bean;

import cn.belbevia.model.BaseModel;

public class CarrySucessModel extends BaseModel {
    public CarryRetrunValue RetrunValue;

    public static class CarryRetrunValue {
       public String payNO;
       public String payState;
       public String payDate;
       public String carryMethod;
       public String carryDate;
       public String carryMoney;
    }

}
