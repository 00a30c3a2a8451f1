/*
 * Describes one position with paired ID and display-name strings, such as SalaryId/SalaryName,
 * ReqDegreeId/ReqDegree and JobLocationId/JobLocation. When a choice changes, both halves of a
 * pair must be set together. Note that jobFunctionId starts lowercase while JobFunction does not.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

public class PosDetailBean {
    public String PosId;
    public String PosName;
    public String SalaryId;
    public String SalaryName;
    public String ReqDegreeId;
    public String ReqDegree;
    public String PosNumber;
    public String ReqWorkYearId;
    public String ReqWorkYear;
    public String JobFunction;

    public String jobFunctionId;
    public String JobLocationId;
    public String JobLocation;
    public String ContactPerson;
    public String ContactPhone;
    public String ReceiveEmail;
    public String PosIntro;


    /**
     * Static nested class, so it is created without a PosDetailBean instance, and no PosDetailBean
     * field refers to it.
     */
    public static class ContactInfo {
        public String Linkman;
        public String Phone;
        public String Email;
        public String IndustryName;
        public String IndustryID;
        public String Address_C;

        public String AddressCName;

    }


}
