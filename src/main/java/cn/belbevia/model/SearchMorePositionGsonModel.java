/*
 * Holds position categories, each a category ID and name with a list of finer positions. OrderID
 * is a string, so ordering by it as text puts "10" before "9"; numeric order needs it parsed.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 更多职位Gson
 *
 */
public class SearchMorePositionGsonModel extends BaseModel implements Serializable {

    public static class RetrunValues implements Serializable {

        public static class JobFuncNames implements Serializable {
            public String JobFuncID; // 职位ID
            public String JobFuncName; // 职位名称
        }

        public List<JobFuncNames> JobFuncName;
        public String JobFunBigID; //  大类职位ID
        public String JobFunBigName; // 大类职位名称
        public String OrderID; // 排序字段（根据大类ID从小到大排序）

    }

    public List<RetrunValues> RetrunValue;
}
