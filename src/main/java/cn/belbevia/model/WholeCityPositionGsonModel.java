/*
 * Holds one page of city-wide positions: RetrunValue carries the entries, a logo URL prefix and a
 * last-page marker. Each entry has the same set of fields as the entries in NearJobGsonModel.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 全市职位列表Gson
 *
 */
public class WholeCityPositionGsonModel extends BaseModel implements Serializable {

    public static class RetrunValues {

        public static class PosLists implements Serializable {

            public String PosID; // 招聘职位ID
            public String PosName; // 招聘职位名称
            public String GetSalary; // 薪资
            public String GetReqWorkYear; // 经验
            public String GetReqDegree; // 学历
            public String IsGiftPosition; // 是否是礼品：0:普通招聘，1：礼品招聘
            public String ComName; // 公司名称
            public String LogoName; // 公司Logo名称
            public String GetUpdateDate; // 更新时间
            /**
             * Boxed Double, so it is null when no distance is set; unboxing it to a primitive then
             * throws.
             */
            public Double Distinct; // 距离（单位：公里）
            public String Address; // 上班地址
            public String UpdateDate; // 更新日期
            public String ComUserID; // 公司用户ID
            public String JobLocation; // 上班城市
            public String JobPosIntro; // 岗位详情
            public String SalaryID; // 薪资
            public String ReqWorkYear; // 岗位要求工作年限
            public String ReqDegree; // 岗位要求学历
            public String ComProperty; // 公司性质
            public String MemberRank; // 会员等级
            public String Authentication; // 认证类型
            public String PosNumber; // 招聘人数
            /**
             * Primitive, so it is false when not set.
             */
            public boolean IsOnlineApp; // 是否是App在线职位
            public List<PosTagLists> PosTagList; // 职位标签

            public static class PosTagLists {

                public String Tag; //  福利待遇
            }
        }

        public String GetPhotoUrl; // 头像前缀：（其照片地址如'LogoName=/YpdataNew/photos/20140930/20140930153304.jpg'，LogoFullPath=GetPhotoUrl+LogoName）
        public List<PosLists> PosList;
        /**
         * A missing value reads as 0, which by the codes above means another page follows; only -1
         * marks the last page.
         */
        public int EndPosID; // 是否是最后一页 ：0 不是最后一页 -1 是最后一页

    }

    public RetrunValues RetrunValue;
}
