/*
 * Holds a list of job fairs under RetrunValue; each entry has the same six string fields as the
 * single record in JobFairDetailsGsonModel, matching it field for field.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 招聘会Gson
 *
 */
public class JobFairGsonModel extends BaseModel implements Serializable {

    public static class JobFairRetrunValues implements Serializable {

        public String meetingId; // id值
        public String meetingName; // 标题
        public String meetingDesc; // 描述
        public String meetingType; // 类型
        public String meetingDate; // 日期
        public String meetingAddress; // 地址
    }

    /**
     * 招聘会列表
     */
    public ArrayList<JobFairRetrunValues> RetrunValue;
}
