/*
 * Describes one paid service plan or purchase, with limits, dates and payment details. It
 * implements Serializable so instances can go through Java serialization. ResumeExpiry is the only
 * numeric field; everything else is text.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

import java.io.Serializable;

public class VipServiceBean implements Serializable {
    public int ResumeExpiry;
    public String Name;
    public String Price;
    public String ResumeNumbers;
    public String PosNumbers;

    public String Intro;
    public String PosExpiry;
    public String StartDate;
    public String EndDate;//服务结束时间
    public String TradeNO;
    public String PayMoney;
    public String PayMethod;
    public String ServiceDate;

    public String IsExpire;//是否过期

}
