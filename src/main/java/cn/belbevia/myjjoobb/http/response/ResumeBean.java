/*
 * Holds one resume as public fields: flat personal and job-preference values at the top level, and
 * six lists of nested entry types for work, education, training, added items, album images and
 * tags. Every nested type implements Serializable, as does the outer class, so a whole resume can
 * go through Java serialization as long as the list implementations are serializable too. Each
 * nested entry has its own isSelect flag, false on every new instance, which is kept alongside the
 * data rather than derived from it.
 */
package cn.belbevia.myjjoobb.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * Fields without initializers read null for Strings, 0 for Sex and UserFlag, and false for
 * IsCheckMobile until something assigns them.
 */
public class ResumeBean implements Serializable {
    //简历信息对象
    public String MobilePhone;
    public boolean IsCheckMobile;
    public int Sex;
    public String Email;
    public String BirthdayDate;
    public String MyName;
    public String MyUserID;
    public int UserFlag;
    public String Evaluation;
    public String WorkName;
    public String PhotoName;
    public String Address;
    public String HopeSalaryID;
    public String HopePosID;
    public String HopeCityID;
    public String WorkYearID;
    /**
     * Held as a String, not a number, so any arithmetic on it needs parsing first.
     */
    public String Age;
    public String LatelyWork;
    public String Location_PosName;
    public String Location_GovName;
    public String Location_PName;
    public String Location_CName;
    public String CurrentStateID;
    public String CurrentStateName;
    public String HopeSalary;
    public String HopePosName;
    public String HopeCity;
    public String JobTypeName;
    public String UpdateDate;
    public String WriteFlag;
    public String Location_C;
    public String Location_Gov;
    public String Location_P;
    public String Location_Pos;
    public String IndustrysID;
    public String IndustrysName;
    public String Tencentqq;
    public String WeChart;

    /**
     * Starts as an empty string rather than null, so comparing it before assignment does not
     * throw.
     */
    public String IsWxrz = "";  //微信认证状态，1=已认证，0=未认证

    public String DegreeName;

    /**
     * Each of the six lists is null until assigned, so callers must check before iterating or
     * reading sizes.
     */
    public List<WorkListValues> WorkList;

    public List<EducationListValues> EducationList;

    public List<TrainListValues> TrainList;

    public List<AddedListValues> AddedList;

    public List<AlbumListValues> AlbumList;

    public List<TagsListValues> TagsList;

    /**
     * Tag entries expose every field through getters and setters in addition to the public fields.
     */
    public static class TagsListValues implements Serializable {
        public String ID;//": "成员标签ID",
        public String TagId;//": "所属标签ID",
        public String sortId;//": "所属标签排序",
        public String TagName;//": "所属标签名称",
        public String Tag;//": "标签",
        public String DepartID;//所属分类",
        public String DepartName;//  所属分类名称
        public boolean isSelect = false;//当前用户是否设置了此标签

        public boolean isSelect() {
            return isSelect;
        }


        /**
         * The parameter shares the field's name, so this.isSelect is needed to write the field
         * instead of reassigning the parameter.
         */
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }


        public String getID() {
            return ID;
        }


        public String getTagId() {
            return TagId;
        }


        public String getSortId() {
            return sortId;
        }


        public String getTagName() {
            return TagName;
        }


        public String getTag() {
            return Tag;
        }


        public String getDepartID() {
            return DepartID;
        }

        public String getDepartName() {
            return DepartName;
        }


        public void setID(String ID) {
            this.ID = ID;
        }


        public void setTagId(String tagId) {
            TagId = tagId;
        }


        public void setSortId(String sortId) {
            this.sortId = sortId;
        }


        public void setTagName(String tagName) {
            TagName = tagName;
        }


        public void setTag(String tag) {
            Tag = tag;
        }


        public void setDepartID(String departID) {
            DepartID = departID;
        }


        public void setDepartName(String departName) {
            DepartName = departName;
        }


    }

    /**
     * Unlike the other entry types, every String here is initialised to an empty string, so an
     * entry that never had a value assigned yields empty text rather than null.
     */
    public static class WorkListValues implements Serializable {
        public String ID = "";           //Integer		ID
        public String MyUserID = "";    //String(68)	我的用户id
        public String BeginDate = "";  //DateTime	开始日期
        public String EndDate = "";     //DateTime	结束日期
        public String CompanyName = ""; //String(100)	公司名称
        public String CompanyIntro = "";     //String(200)	公司介绍
        public String WorkName = "";      //String(50)	职位名称
        public String WorkIntro = "";  //String(500)	工作描述
        public String GetBeginDateNew = "";  //String	开始时间(2012-11)
        public String GetEndDateNew = "";  //String	结束时间(至今/2013-05)
        public String Salary = "";
        public String GetSalary = "";
        public String ComNature = "";  // String	公司性质id
        public String GetComNature = "";  //String	公司性质
        public String ComScale = "";  //String	公司规模id
        public String GetComScale = "";  //String	公司规模
        public String Department = "";

        /**
         * False on each new entry until something sets it directly, since this class has no
         * setters.
         */
        public boolean isSelect = false;//是否选中
    }

    /**
     * Keeps the raw BeginDate and EndDate strings and the Get-prefixed strings side by side;
     * nothing here converts one into the other.
     */
    public static class EducationListValues implements Serializable {
        public String ID;           //Integer		ID
        public String MyUserID;    //String (68)	MyUserID
        public String DegreeID;    //String (68)	DegreeID
        public String BeginDate;  //DateTime	BeginDate
        public String EndDate;     //DateTime	EndDate
        public String School; //String	School
        public String Speciality;     //String	Speciality

        public String GetDegree;  // String	DegreeName
        public String GetBeginDateNew;  // String	BeginDate
        public String GetEndDateNew;  // String	EndDate
        public boolean isSelect = false;//是否选中
    }

    /**
     * Same layout as the education entry: raw dates plus Get-prefixed date strings, all null until
     * assigned.
     */
    public static class TrainListValues implements Serializable {
        public String ID;
        public String MyUserID;
        public String BeginDate;
        public String EndDate;
        public String Organization;
        public String Course;
        public String TrainIntro;
        public String GetBeginDateNew;
        public String GetEndDateNew;
        public boolean isSelect = false;//是否选中
    }


    /**
     * Plain public fields only; isSelect is the only one with an initial value.
     */
    public static class AddedListValues implements Serializable {
        public String ID;
        public String MyUserID;
        public String AddedContent;
        public String ItemID;
        public String ItemName;
        public String ImageUrl;
        public boolean isSelect = false;//是否选中
    }

    /**
     * Album entries add getters and setters for every field; getGetimgurl and setGetimgurl follow
     * the field name getimgurl, which already begins with get.
     */
    public static class AlbumListValues implements Serializable {
        public String Aid;//写真id
        public String ComUserID;//我的userid
        public String Pid;  //相册id
        public String ImageUrl;//图片地址
        public String ImgType; //类型
        public String getimgurl;
        public boolean isSelect = false;//是否选中


        /**
         * Reads only the flag; the other album fields are untouched.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getAid() {
            return Aid;
        }

        public void setAid(String aid) {
            Aid = aid;
        }

        public String getComUserID() {
            return ComUserID;
        }

        public void setComUserID(String comUserID) {
            ComUserID = comUserID;
        }

        public String getPid() {
            return Pid;
        }

        public void setPid(String pid) {
            Pid = pid;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getImgType() {
            return ImgType;
        }

        public void setImgType(String imgType) {
            ImgType = imgType;
        }

        public String getGetimgurl() {
            return getimgurl;
        }

        public void setGetimgurl(String getimgurl) {
            this.getimgurl = getimgurl;
        }
    }
}
