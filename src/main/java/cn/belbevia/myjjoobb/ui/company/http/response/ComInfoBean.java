/*
 * Flat set of public String fields describing one company account. Every value is kept as text,
 * including counts and money such as MaxPos, MaxResume and Balance. Callers must parse them before
 * doing arithmetic, and must handle null for any field that was never set.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

public class ComInfoBean {
    public String ComName;
    public String ComFlag;
    public String ComUserID;
    public String PropertyID;
    public String PropertyName;
    public String IndustryID;
    public String IndustryName;
    public String Linkman;
    public String Mobile;
    public String Phone;
    public String Email;
    public String Address_C;
    public String AddressCID;
    public String Address;
    public String LitPhone;
    public String ServiceMoney;
    public String SkillQQ;
    public String MaxResume;
    public String AuditStatus;
    public String CusServer;
    public String Balance;
    public String MaxPos;
    public String LogoName;
    public String CusServerPhone;
    public String userEndTime;
    public String RechareMoney;

}
