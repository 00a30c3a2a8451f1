/*
 * Copies a String array into a new modifiable ArrayList and returns an empty list for null. Both
 * methods give the same result.
 */
package cn.belbevia.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 数组转列表
 */
public class ArrayToListUtils {

    public static ArrayList<String> StringArrayToList(String[] array) {
        return array == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(array));
    }

    public static ArrayList<String> ArrayToArrayList(String[] array) {
        return StringArrayToList(array);
    }
}
