/*
 * Holds keyword search suggestions, each a position name and a match count kept as a string.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 根据关键字搜索岗位
 *
 */
public class SearchPositionKeyGsonModel extends BaseModel implements Serializable {
    public static class RetrunValues {
        public String Word; // 岗位名称
        public String TextCount; // 匹配到的公司个数
    }

    public List<RetrunValues> RetrunValue;
}
