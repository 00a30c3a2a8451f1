/*
 * Holds one page of positions: a list of Position entries, each with its own list of PositionTag,
 * plus the page-level GetPhotoUrl and EndPosID strings.
 */
package cn.belbevia.myjjoobb.http.response;

import java.util.List;

public class PositionList {

    public String GetPhotoUrl;
    public String EndPosID;//最递后一页的Max值, 下拉加载更多时传此参数, 为空则为第一页数据
    public List<Position> PosList;

    public static class Position {

        public String PosNumber; //str(单位),
        public String IsGiftPosition; //礼品卡支持职位（1=支持，0=不支持）(int),
        public String GetUpdateDate; //获取发布时间 2016-12-12,
        public String MemberRank  ;//会员数级别,
        public String LogoName  ;//会员logo,
        public String JobLocation   ;//职位地址,
        public String ComProperty  ;//	动态数据,
        /**
         * Primitive boolean, so it reads false when never set.
         */
        public boolean IsOnlineApp ;//是否在线投递
        public String ComUserID;
        public String ComName;
        public String PosName;
        public String PosID;
        public String GetSalary  ;//获取年薪,
        public String GetReqDegree  ;//获取最低学历要求,
        public String GetReqWorkYear  ;//获取最低年限
        public String JobPosIntro    ;//职位描述,
        public String Authentication   ;//(企业认证信息 0-会员企业, 1-已营业执照认证, 2-已认证企业3-银牌企业),
        /**
         * Boxed Double that stays null when never set; unboxing it to double in that case throws
         * NullPointerException.
         */
        public Double Distinct    ;//两点距离,
        public List<PositionTag> PosTagList;
        public static class PositionTag{
            public String Tag;
        }

    }

}
