/*
 * Holds a list of transaction records, each with date, type, amount and the balance before and
 * after, all stored as strings that need parsing for arithmetic.
 */
package cn.belbevia.model;

import java.util.List;

public class RedTransactiondetailsModel extends  BaseModel {
    public static class RetrunValuetra{
        public String PayDate;
        public String Name;
        public String PayType;
        public String Money;
        public String BeforeMoney;
        public String PayNO;
        public String AfterMoney;
    }
    public List<RetrunValuetra> RetrunValue;
}
