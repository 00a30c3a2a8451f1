/*
 * Holds one contact record under RetrunValue: position, company, phone and a list of chat status
 * entries. getList pulls just the chat account IDs out of that list, in list order, for callers
 * that need the IDs alone.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description判断是否在线Gson
 *
 */
public class IsOnLineGsonModel extends BaseModel implements Serializable {

    public static class RetrunValues implements Serializable {

        public String PosName; // 岗位名称
        public String ComName; // 公司名称
        public String Phone; // 联系电话（如果有手机显示手机号码，没手机有电话显示电话
        public String ComUserID; // 企业用户ID
        public String IsShow; // 1.允许查看联系方 0.不开放(目前全显示联系方式，暂定)
        public String LogoName; // 头像地址
        public String CollectFlag; // 0=未收藏，1=收藏

        public static class Ronglists implements Serializable {

            public String ChatComUserID; // 融云账号 action=isOnline,则为isOnline
            public String status; // 在线状态：在线 0, 离线 1, 接口异常 -1
            public String code; // 融云请求返回结果状态码
        }
        public List<Ronglists> Ronglist;

        /**
         * Builds a new list on each call, so changing it leaves Ronglist untouched; a null or
         * empty Ronglist yields an empty list, never null.
         */
        public List<String> getList() {
            List<String> lists = new ArrayList<>();
            if (Ronglist != null && Ronglist.size() != 0) {
                for (int i = 0; i < Ronglist.size(); i++) {
                    lists.add(Ronglist.get(i).ChatComUserID);
                }
            }
            return lists;

        }
    }

    public RetrunValues RetrunValue;
}
