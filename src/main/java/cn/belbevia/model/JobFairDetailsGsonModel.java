/*
 * Holds one job fair under RetrunValue, with every field, the date included, kept as a string;
 * JobFairGsonModel carries the same six fields in list form.
 */
package cn.belbevia.model;

import java.io.Serializable;

/**
 * @Description 招聘会详情Gson
 *
 */
public class JobFairDetailsGsonModel extends BaseModel implements Serializable {

    public static class JobFairDetailsRetrunValues implements Serializable {

        public String meetingId; // id
        public String meetingName; // 标题
        public String meetingType; // 类型
        public String meetingDesc; // 概述
        public String meetingDate; // 日期
        public String meetingAddress; // 地址
    }


    public JobFairDetailsRetrunValues RetrunValue;

}
