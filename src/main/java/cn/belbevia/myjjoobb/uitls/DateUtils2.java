/*
 * Two clock helpers: whole seconds since the epoch, and the current time formatted with a given
 * pattern in the China locale.
 */
package cn.belbevia.myjjoobb.uitls;

/**
 * 时间工具
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    /** 当前时间戳（秒） */
    public static long getTimestamp() {
        // Integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /** 按格式（如 yyyyMM）显示的当前时间 */
    public static String formatNow(String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).format(new java.util.Date());
    }
}
