/*
 * Two helpers for string arrays: one reads a string array resource, the other wraps any array in a
 * list that can grow or shrink.
 */
package cn.belbevia.myjjoobb.uitls;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 数组资源工具
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** 读取字符串数组资源 */
    public static String[] getStringArray(Context context, int arrayId) {
        return context.getResources().getStringArray(arrayId);
    }

    /** 数组转成可修改的列表 */
    public static ArrayList<String> toList(String[] array) {
        // Copying into an ArrayList allows add and remove, which the fixed-size Arrays.asList view
        // does not.
        return new ArrayList<>(Arrays.asList(array));
    }
}
