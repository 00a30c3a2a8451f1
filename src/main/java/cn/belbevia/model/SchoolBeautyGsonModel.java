/*
 * Holds a list of student profiles under RetrunValue. Age and height are strings, so comparing
 * them as text puts "9" after "10"; numeric order needs parsing.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 校园之花Gson
 *
 */
public class SchoolBeautyGsonModel extends BaseModel implements Serializable {

    public static class SchoolBeautyRetrunValues implements Serializable {

        public String MyUserId; // 用户ID
        public String MyName; // 用户名(姓名)
        public String Photo; // 头像
        public String Age; // 年龄
        public String SchoolName; // 学校名称
        public String Height; // 身高
        public String Speciality; // 专业
    }

    /**
     * 校园之花列表
     */
    public ArrayList<SchoolBeautyRetrunValues> RetrunValue;

}
