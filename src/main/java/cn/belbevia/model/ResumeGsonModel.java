/*
 * Holds a full résumé under RetrunValue: profile fields plus lists of tags, education, training,
 * work, album images and added items. getAddedListValues rebuilds the added items into
 * myAddedList. It folds every later image entry that shares an ItemID into the first such entry's
 * PhotoList, then drops the folded entries. RetrunValue must be set before that call, because the
 * method reads it without a null check.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 明珠简历Gson
 *
 */
public class ResumeGsonModel extends BaseModel implements Serializable {

    public static class ResumeRetrunValues implements Serializable {
        public static class AddedListValues implements Serializable {
            public static class PhotoListValues implements Serializable {
                public String ID;//主键ID
                public String AddedContent;//标签内容
                public String ImageUrl;//图片地址
                public String ItemName;//图片名称
                public String MyUserID;//用户ID

                /**
                 * Copied from the source entry when the photo is built, and not kept in step with
                 * it afterwards.
                 */
                public boolean isSelect = false;
            }

            public boolean isSelect = false;
            /**
             * Set by getAddedListValues on each image entry that gets folded into an earlier entry
             * with the same ItemID. It is never reset, so a flagged entry stays flagged on later
             * calls.
             */
            public boolean isRemove = false;// 去掉多余图片的model

            public String ID;//主键ID
            public String AddedContent;//标签内容
            public String ImageUrl;//图片地址 //头像使用
            public String ItemName;//图片名称
            public String MyUserID;//用户ID
            public String ItemID;//类型Id 8=头像，9=个人标签，10=精彩图片

            /**
             * Filled only by getAddedListValues, and only on entries with a non-empty ImageUrl.
             * The first entry of a group holds its own photo followed by every later match, in
             * list order.
             */
            public List<PhotoListValues> PhotoList;// 多图集合
        }
        public static class TagsListValues implements Serializable {


            public boolean isSelect = false;

            public String TagId;
            public String TagName;//标签名称
        }

        public static class TrainListValues implements Serializable {


            public boolean isSelect = false;

            public String ID;//主键ID
            public String Course;//课程
            public String Organization;//机构
            public String BeginDate;//开始时间
            public String EndDate;//结束时间
            public String MyUserID;//用户ID
            public String TrainIntro;//培训简介

            public String GetBeginDateNew;//时间格式化
            public String GetEndDateNew;//时间格式化
        }

        public static class WorkListValues implements Serializable {


            public boolean isSelect = false;

            public String ID;//工作经验ID
            public String ComScale;//公司规模
            public String CompanyName;//公司名称
            public String ComNature;//公司属性
            public String WorkName;//职位名称
            public String Salary;//薪资范围
            public String BeginDate;//开始时间
            public String EndDate;//结束时间
            public String Department;//职能类别
            public String CompanyIntro;//公司简介
            public String WorkIntro;//工作描述
            public String MyUserID;//用户Id

            public String GetComScale;//公司规模
            public String GetComNature;//公司属性
            public String GetSalary;
            public String GetBeginDateNew;//开始时间 时间格式化
            public String GetEndDateNew;//结束时间 时间格式化

        }

        public static class EducationListValues implements Serializable {


            public boolean isSelect = false;

            public String ID;
            public String MyUserID;//用户ID
            public String Speciality;//专业
            public String School;//学校
            public String DegreeID;//学历
            public String BeginDate;//开始时间
            public String EndDate;//结束时间
            public String GetDegree;
            public String GetBeginDateNew;//开始时间 格式化时间
            public String GetEndDateNew;//结束时间 格式化时间

        }

        public static class AlbumListValues implements Serializable {
            public boolean isSelect = false;


            public String Aid;
            public String ImageUrl;//图片地址

        }

        public String MyUserID;//用户ID
        public String MyName;//用户名称
        public String PhotoName;//头像
        public String MobilePhone;//手机号码
        public String Email;//邮箱
        public String WeChart;//微信号
        public String Tencentqq;//QQ号
        /**
         * Primitive, so it is 0 when not set, which by the codes above reads as male.
         */
        public int Sex;//性别 0：男 1：女
        public String Age;//年龄
        public String DegreeName;//学历名称
        public String Address;//所在地区
        public String Location_C;//市级
        public String Location_P;//所在省份
        public String Location_Gov;//居委
        public String WorkYearID;//经验
        public String BirthdayDate;//生日
        public String IndustrysID;//行业ID
        public String IndustrysName;//行业名称
        public boolean IsCheckMobile;//是否手机认证 true 认证  false 未认证
        public int UserFlag; //用户状态0：建立档案 1：建立基本资料
        public String Evaluation;//个人评价
        public String CurrentStateID;//当前状态
        public String CurrentStateName;//当前状态意向
        public String HopeCity;//工作地区
        public String HopeSalary;//自定义薪资
        public String HopeSalaryID;//薪资公式ID
        public String HopePosID;//工作岗位ID
        public String HopeCityID;//城市公式分割ID
        public String HopePosName;//工作岗位名称
        public String WriteFlag;// 谁写简历 默认=0 个人写=1 邀请写=2
        public String JobTypeName;//工作性质 全职/兼职
        public String LatelyWork;//最近工作信息
        public String WorkName; //最近工作岗位名称
        public String Location_Pos;//所在乡镇
        public String Location_PosName; //乡镇名称
        public String Location_CName; //市级地区名称
        public String Location_PName; //省地区名称
        public String Location_GovName; //街道/居委名称
        public List<TagsListValues> TagsList;// 兴趣标签集合
        public List<EducationListValues> EducationList;// 教育经验集合
        public List<TrainListValues> TrainList;// 培训经验集合
        public List<WorkListValues> WorkList;// 工作经验集合
        public List<AlbumListValues> AlbumList;// 精彩图片集合
        public List<AddedListValues> AddedList;// 附加字段集合

    }

    public ResumeRetrunValues RetrunValue;

    /**
     * Reused across calls: it is created once, then cleared and refilled, so earlier callers
     * holding it see the new contents.
     */
    public List<ResumeRetrunValues.AddedListValues> myAddedList;

    public List<ResumeRetrunValues.AddedListValues> getAddedListValues() {
        // A null AddedList returns null rather than an empty list, and leaves myAddedList as it
        // was.
        if (RetrunValue.AddedList == null) {
            return null;
        }

        if (myAddedList == null) {
            myAddedList = new ArrayList<>();
        } else {
            myAddedList.clear();
        }

        // Copies references only, so the isRemove and PhotoList changes below land on the entries
        // inside RetrunValue.AddedList too.
        myAddedList.addAll(RetrunValue.AddedList);// 所有的附加字段

        // Example with entries A(ItemID 10, image), B(9, no image), C(10, image) and D(10, image).
        // At i=0, A gets photos A, C and D, and C and D are flagged. At i=2, C gets C and D; at
        // i=3, D gets D; B is skipped. Removal leaves A and B, with A holding three photos. The
        // nested scan is quadratic in list size.
        for (int i = 0; i < myAddedList.size(); i++) {
            if (myAddedList.get(i).ImageUrl != null && !myAddedList.get(i).ImageUrl.isEmpty()) {
                myAddedList.get(i).PhotoList = new ArrayList<>();
                // Starting at j = i puts the entry's own image first in its PhotoList.
                for (int j = i; j < myAddedList.size(); j++) {
                    // Every entry with an image needs a non-null ItemID, since equals is called on
                    // it.
                    if (myAddedList.get(j).ImageUrl != null && !myAddedList.get(j).ImageUrl.isEmpty()
                            && myAddedList.get(j).ItemID.equals(myAddedList.get(i).ItemID)) {
                        if (j != i) {
                            myAddedList.get(j).isRemove = true;
                        }
                        // Each photo is a fresh copy of the entry's fields, so later edits to the
                        // entry do not reach it.
                        ResumeRetrunValues.AddedListValues.PhotoListValues m = new ResumeRetrunValues.AddedListValues.PhotoListValues();
                        m.ID = myAddedList.get(j).ID;
                        m.AddedContent = myAddedList.get(j).AddedContent;
                        m.ImageUrl = myAddedList.get(j).ImageUrl;
                        m.isSelect = myAddedList.get(j).isSelect;
                        m.ItemName = myAddedList.get(j).ItemName;
                        m.MyUserID = myAddedList.get(j).MyUserID;
                        myAddedList.get(i).PhotoList.add(m);
                    }
                }
            }
        }

        // Removing through the iterator avoids the ConcurrentModificationException that a for-each
        // removal would throw, and keeps the surviving entries in order.
        for (Iterator<ResumeRetrunValues.AddedListValues> sListIterator = myAddedList.iterator(); sListIterator.hasNext(); ) {
            ResumeRetrunValues.AddedListValues model = sListIterator.next();
            if (model.isRemove) {
                sListIterator.remove();
            }
        }

        // Same instance as myAddedList, not a copy.
        return myAddedList;
    }
}
