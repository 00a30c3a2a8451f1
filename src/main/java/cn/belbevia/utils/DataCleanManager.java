/*
 * Measures and empties the app's internal and external cache dirs by walking them recursively.
 * Sizes are summed in bytes and shown in megabytes with one decimal. Clearing deletes the contents
 * but keeps the two cache directories themselves.
 */
package cn.belbevia.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理（内部和外部缓存目录）
 */
public class DataCleanManager {

    /** 缓存总大小，如 "1.2M" */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Example: 1,258,291 bytes / 1024 / 1024 ≈ 1.2, giving "1.2M". Locale.US keeps the dot as
        // the decimal mark.
        return String.format(Locale.US, "%.1fM", size / 1024.0 / 1024.0);
    }

    /** 清空缓存 */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read; such a folder counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // The folder is emptied first because delete fails on a non-empty directory.
                    deleteDir(child);
                }
                child.delete();
            }
        }
    }
}
