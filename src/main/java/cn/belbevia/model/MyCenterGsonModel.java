package cn.belbevia.model;

import java.io.Serializable;

/**
 * @Description 个人中心Gson
 *
 */
public class MyCenterGsonModel extends BaseModel implements Serializable {

    public static class RetrunValues implements Serializable {
        public String MyUserID;// 用户Id
        public String MyName;// 用户名称
        /**
         * UserFlag and WriteFlag are Strings here, while the resume model holds UserFlag as an
         * int.
         */
        public String UserFlag;// 用户状态0：建立档案 1：建立基本资料
        public String WriteFlag;// 谁写简历 默认=0 个人写=1 邀请写=2
        public String PhotoName;// 个人照片
        public String UpdateDate;// 更新日期
    }

    public RetrunValues RetrunValue;
}
