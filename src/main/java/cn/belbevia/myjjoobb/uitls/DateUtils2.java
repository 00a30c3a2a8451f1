package cn.belbevia.myjjoobb.uitls;

/**
 * 时间工具
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    /** 当前时间戳（秒） */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
