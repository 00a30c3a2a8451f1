/*
 * Holds a flat list of popular positions, each just an ID and a name, with no nested data.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 搜索热门职位Gson
 */
public class SearchXSGsonModel extends BaseModel implements Serializable {

    public static class RetrunValues {
        public String JobFuncID; // 职位ID
        public String JobFuncName; // 职位名称
    }

    public List<RetrunValues> RetrunValue;
}
