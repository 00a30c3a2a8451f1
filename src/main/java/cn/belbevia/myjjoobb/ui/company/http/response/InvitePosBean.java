/*
 * Holds invitation contact, content and address, plus a list of InvitePosItem positions. Each
 * position carries its own ID, name and contact fields, which may differ from the top-level
 * LinkMan and LinkPhone.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

import java.util.List;

public class InvitePosBean {
    public String LinkMan;
    public String LinkPhone;
    public String InviteContent;
    public String InviteAddress;
    public List<InvitePosItem> invitePosList;

    public static class  InvitePosItem{
        public String PosID;
        public String PosName;
        public String PosLinkPhone;
        public String PosLinkMan;

    }
}
