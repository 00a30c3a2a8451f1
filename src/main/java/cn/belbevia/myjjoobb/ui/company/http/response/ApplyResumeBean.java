/*
 * Holds one applicant or resume list row as public fields with no behaviour. Callers read and
 * write the fields directly, so a rename must be matched by every reader and by whatever fills the
 * object. The Favor-, Down-, Invite- and Look-prefixed fields form separate groups. IsOnlineApp is
 * the only boolean and reads false when never set.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

public class ApplyResumeBean {
    public String ApplyPosId;
    public String MyUserId;
    public String ApplyState;
    public boolean IsOnlineApp;
    public String RecordId;
    public String ApplyTime;
    public String ApplyPosName;
    public String Photo;
    public String MyName;
    public String UpdateDate;
    public String FuncName;
    public String Sex;
    public String Age;
    public String WorkYear;
    public String Degree;
    public String HopeJobCity;
    public String AddressC;
    public String ResumeId;
    public String WorkName;
    public String DegreeName;
    public String WorkYears;


    public String FavorDate;
    public String FavorPosName;

    public String DownDate;

    public String InvitePosId;
    public String InvitePosName;
    public String InviteTime;

    public String LookDate;
    public String LookPosName;
    public String Distinct;

    public String FavorElapsedTime ;
    public String DownElapsedTime;
    public String InviteElapsedTime;

}
