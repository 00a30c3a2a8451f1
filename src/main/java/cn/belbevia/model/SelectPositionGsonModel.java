/*
 * Holds position categories, each with a category ID, a name and its list of positions. Each
 * position carries its own selection flag, starting false, so selection is tracked per position,
 * not per category.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 选择岗位Gson
 */
public class SelectPositionGsonModel extends BaseModel implements Serializable {

    public static class SelectPositionRetrunValues implements Serializable {

        public static class SelectPositionJobFuncNames implements Serializable {

            public String JobFuncID; // 岗位ID
            public String JobFuncName; // 岗位名称

            public boolean isSelect = false;// 当前岗位是否被选中
        }

        public String JobFunBigID; // 职位大类ID
        public String JobFunBigName; // 职位大类名
        public List<SelectPositionJobFuncNames> JobFuncName;

    }

    /**
     * 岗位列表
     */
    public List<SelectPositionRetrunValues> RetrunValue;
}
