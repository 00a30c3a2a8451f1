/*
 * Holds one page of positions under RetrunValue: the entries plus a last-page marker. Each entry
 * is a set of string fields, a distance, an online flag and a tag list.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 职位列表Gson
 *
 */
public class PositionGsonModel extends BaseModel implements Serializable {

    public static class RetrunValues implements Serializable {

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
             * Boxed Double, so it is null when no distance is set; unboxing it then throws.
             */
            public Double Distinct; // 距离（单位：公里）
            public String ComUserID; // 公司用户ID
            public String JobLocation; // 上班城市
            public String JobPosIntro; // 岗位详情
            public String MemberRank; // 会员等级
            public String Authentication; // 认证类型
            public String PosNumber; // 招聘人数
            public String ComProperty; // 公司性质
            /**
             * Primitive, so it is false when not set.
             */
            public boolean IsOnlineApp;// 是否是App在线职位
            public List<PosTagLists> PosTagList; // 职位标签

            public static class PosTagLists implements Serializable{

                public String Tag; //  福利待遇
            }
        }

        /**
         * A missing value reads as 0, which by the codes above means another page follows.
         */
        public int EndPosID; // 是否是最后一页 ：0 不是最后一页 -1 是最后一页
        public List<PosLists> PosList;

    }

    public RetrunValues RetrunValue;
}
