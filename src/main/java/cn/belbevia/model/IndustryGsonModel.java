/*
 * Holds the industry list under RetrunValue; each entry carries an ID, a name and a selection flag
 * that starts false for every new entry.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 行业
 *
 */
public class IndustryGsonModel extends BaseModel implements Serializable {

    public static class IndustryRetrunValues implements Serializable {
        public String IndustryId;// 行业Id
        public String IndustryName;// 行业名称

        public boolean isSelect = false;// 当前行业是否被选中
    }

    public List<IndustryRetrunValues> RetrunValue;
}
