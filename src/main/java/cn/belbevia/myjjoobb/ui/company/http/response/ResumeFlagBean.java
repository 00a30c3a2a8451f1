/*
 * Per-resume status values such as IsFavor, CheckFlag, DoFlag and PhoneFlag are stored as strings,
 * not booleans. They sit next to the candidate's name, photo and contact fields.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

public class ResumeFlagBean {
    public String MyUserId;
    public String IsFavor;
    public String CheckFlag;
    public String DoFlag;
    public String PhoneFlag;
    public String SendSms;
    public String PosName;
    public String PosID;
    public String MyName;
    public String Photo;
    public String Mobile;
    public String Email;
    public String WeiXin;
    public String QQ;

}
