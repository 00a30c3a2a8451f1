/*
 * Holds a list of contact profiles under RetrunValue, each a flat set of strings plus a nested
 * ExData object with a friend count. Counts, flags and IDs all arrive as strings, so comparisons
 * or sums need parsing first.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class RenmaiGsonModel extends BaseModel implements Serializable {

    public static class RetrunValueList {
        public static class ExDatas {
            public String FriendCounts;
        }

        public String FullPhotoName;//头像
        public String IsCert;//是否认证
        public String ComName;//公司
        public String MobilePhone;//电话号码
        public String School;//学校
        public String Location_C;//城市
        public String Location_P;//省份
        public String MyName;//姓名
        public String MyUserId1;//ID
        public String PhotoName;//身份ID
        public String ComUserID;//公司ID
        public String IsJoin;//是否加群
        /**
         * May be null when absent, so reading FriendCounts needs a null check on ExData.
         */
        public ExDatas ExData;
        public String FriendLevel;//人脉等级
        public String Counts;
        public String LoginFlag;
        public String SearchId;
        public String DesEnctyMobileName;//加密联系方式
        public String LatelyWork;
        public String Majors_Big;//研究生专业
        public String Majors_Small;//本科专业
        public String MyUserId2;//用户ID
        public String ComFriendCounts;//人脉数
        public String ContactsFlag;//联系方式
    }

    public List<RetrunValueList> RetrunValue;
}
