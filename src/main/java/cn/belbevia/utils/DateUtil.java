/*
 * Formats and parses dates with SimpleDateFormat in the China locale, building a new formatter on
 * each call. Parsing is strict, so out-of-range fields fail. parseStringToDate tries known
 * patterns in turn and falls back to now. The conversion and comparison helpers are built on
 * these.
 */
package cn.belbevia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式与换算
 */
public class DateUtil {

    /** 提交给服务器的年月，如 2016-05 */
    public static final String formatWork = "yyyy-MM";
    /** 显示的年月，如 2016.05 */
    public static final String formatOne = "yyyy.MM";
    /** 年月日时分，如 2016-05-20 14:30 */
    public static final String formatTwo = "yyyy-MM-dd HH:mm";
    /** 日期选择的年月日，如 2016-05-20 */
    public static final String formatPiker = "yyyy-MM-dd";
    /** 生日，如 1994-01-01 */
    public static final String formatBirth = "yyyy-MM-dd";
    /** 时分，如 14:30 */
    public static final String formatHM = "HH:mm";

    /** parseStringToDate 依次尝试的格式 */
    private static final String[] KNOWN = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", formatTwo, "yyyy/MM/dd HH:mm",
            formatPiker, "yyyy/MM/dd", formatWork, formatOne, "yyyy/MM", formatHM};

    /** 现在的时间，按 format 格式化 */
    public static String getNowTimeFormat(String format) {
        return getStringFromDate(new Date(), format);
    }

    public static String getStringFromDate(Date date, String format) {
        // A new formatter each call, because SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /** 按 format 解析，解析不了时为 null */
    public static Date getDateFromTimeString(String time, String format) {
        try {
            // Strict mode rejects values such as 2016-13-01. NullPointerException covers a null
            // time or format.
            return strict(format).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** 解析常见格式的日期，都解析不了时为现在 */
    public static Date parseStringToDate(String time) {
        // Longer patterns come first because parse ignores trailing text. For example, "2016-05-20
        // 14:30" would also match yyyy-MM-dd and lose its time.
        for (String format : KNOWN) {
            Date date = getDateFromTimeString(time, format);
            if (date != null) {
                return date;
            }
        }
        // Null or unparsable input gives the current time, never null.
        return new Date();
    }

    /** 把 fromFormat 格式的 time 改成 toFormat 格式；解析不了时原样返回 */
    public static String getStringDate(String time, String toFormat, String fromFormat) {
        Date date = getDateFromTimeString(time, fromFormat);
        return date == null ? time : getStringFromDate(date, toFormat);
    }

    /** 开始时间是否晚于结束时间（同为 yyyy-MM 等可比较的格式） */
    public static boolean compareData(String begin, String end) {
        // An unparsable value becomes the current time before the comparison.
        Date b = parseStringToDate(begin);
        Date e = parseStringToDate(end);
        return b.after(e);
    }

    /** 两个时间相差的天数（end 减 begin），格式为 yyyy/MM/dd HH:mm:ss */
    public static int stringDaysBetween(String begin, String end) throws ParseException {
        SimpleDateFormat format = strict("yyyy/MM/dd HH:mm:ss");
        long millis = format.parse(end).getTime() - format.parse(begin).getTime();
        // Integer division truncates toward zero: 36 hours gives 1, and minus 36 hours gives -1. A
        // bad string throws ParseException to the caller.
        return (int) (millis / (24L * 60 * 60 * 1000));
    }

    private static SimpleDateFormat strict(String format) {
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.CHINA);
        f.setLenient(false);
        return f;
    }
}
