package cn.belbevia.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    /** null 转为空串 */
    public static String getString(String s) {
        return s == null ? "" : s;
    }

    /** 非空时前面加两个制表符，用于拼在同一行 */
    public static String getTString(String s) {
        return s == null || s.isEmpty() ? "" : "\t\t" + s;
    }

    /** 非空时前面加换行，用于拼成多行 */
    public static String getNString(String s) {
        return s == null || s.isEmpty() ? "" : "\n" + s;
    }

    /** 按 UTF-8 重新解码的文本，null 转为空串 */
    public static String getStringFromUTF8(String s) {
        return s == null ? "" : new String(s.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    /** 资源里的字符串数组 */
    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    /** 是否为手机号（1 开头的 11 位数字） */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    /** 是否全为数字 */
    public static boolean isNumeric(String s) {
        return s != null && NUMERIC.matcher(s).matches();
    }

    /** 用逗号连成一个字符串，列表为 null 时返回 null */
    public static String listToString(List<String> list) {
        if (list == null) {
            return null;
        }
        return join(list);
    }

    /** 用逗号连成一个字符串，列表为 null 时返回空串 */
    public static String ListToStringOne(List<String> list) {
        return list == null ? "" : join(list);
    }

    /** 按逗号拆成列表（可修改），null 或空串得到空列表 */
    public static List<String> StringToList(String s) {
        if (s == null || s.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(s.split(",")));
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
