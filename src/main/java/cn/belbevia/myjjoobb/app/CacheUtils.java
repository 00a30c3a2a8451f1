/*
 * Measures and empties the internal and external app cache directories by walking them
 * recursively.
 */
package cn.belbevia.myjjoobb.app;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存：大小与清除
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /** 缓存大小，如 "1.5MB" */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += sizeOf(context.getExternalCacheDir());
        }
        // Units of 1024 with one decimal, e.g. 1536 bytes gives "1.5KB"; Locale.ROOT keeps a dot
        // as the decimal separator.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.ROOT, "%.1fMB", size / 1024.0 / 1024.0);
    }

    /** 清除缓存 */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long sizeOf(File file) {
        // Null or missing paths count as zero, and a directory whose listFiles returns null adds
        // nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories are emptied first because File.delete fails on a non-empty directory;
            // the top cache directories themselves are kept.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
