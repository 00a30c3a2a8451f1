package cn.belbevia.utils;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

    /** 列表为 null 或为空 */
    public static boolean isNull(List<?> list) {
        return list == null || list.isEmpty();
    }
}
