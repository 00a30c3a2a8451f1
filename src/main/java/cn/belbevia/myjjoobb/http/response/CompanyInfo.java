/*
 * Holds flat company fields as Strings, including IsShow and CollectFlag, plus a list of RongUser
 * entries that each carry three String fields; the list is null until assigned.
 */
package cn.belbevia.myjjoobb.http.response;

import java.util.List;

public class CompanyInfo {
    public String IsShow;
    public String CollectFlag;
    public String ComUserID;
    public String PosName;
    public String ComName;
    public String Phone;
    public String LogoName;
    public List<RongUser> Ronglist;

    public static class RongUser {
        public String status;
        public String ChatComUserID;
        public String code;
    }
}
