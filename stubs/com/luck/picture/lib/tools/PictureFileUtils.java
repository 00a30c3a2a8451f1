/*
 * Stand-in for PictureSelector 2.x's PictureFileUtils: stream copying, closing and paths of Uris.
 */
package com.luck.picture.lib.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** 把 source 全部写进 outputStream，成功返回 true */
    public static boolean bufferCopy(BufferedSource source, OutputStream outputStream) {
        if (source == null || outputStream == null) {
            return false;
        }
        // Neither source nor outputStream is closed here, so the caller must close them; the
        // library's bufferCopy closes both when it is done.
        try {
            BufferedSink sink = Okio.buffer(Okio.sink(outputStream));
            sink.writeAll(source);
            sink.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // 关闭失败不影响结果
            }
        }
    }

    /** Uri 对应的文件路径：file 取路径，content 查 _data 列，查不到时为 Uri 本身 */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        return path;
                    }
                }
            } catch (RuntimeException ignored) {
                // 查不到路径时用 Uri 本身
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // With no path found, this stub returns the Uri's text, where the library returns null;
        // document Uris are not resolved here either.
        return uri.toString();
    }
}
