/*
 * Response model whose RetrunValue carries nickName, avartarPath and isbind as strings, each
 * defaulting to empty.
 */
package cn.belbevia.rong.bean;

import cn.belbevia.model.BaseModel;

public class RedWithdrawModel extends BaseModel {
    public WithdrawRetrunValue RetrunValue;

    public static class WithdrawRetrunValue{
        public String nickName="";
        public String avartarPath="";
        public String isbind="";
    }
}
