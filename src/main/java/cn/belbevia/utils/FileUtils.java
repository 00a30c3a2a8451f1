/*
 * Names camera photos by timestamp, places them in a photo folder in app storage, extracts file
 * extensions, and Base64-encodes whole files.
 */
package cn.belbevia.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片文件：命名、存放位置、扩展名、Base64
 */
public class FileUtils {

    /** 按时间命名的照片文件名 */
    public static String getPhotoFileName() {
        // Resolution is one second, for example "IMG_20160520_143000.jpg". Calls within the same
        // second return the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /** 照片目录下的文件 */
    public static File getFileFromName(Context context, String name) {
        // Uses the external app files dir when available, otherwise files/photo in internal
        // storage. The folder is created on demand.
        File dir = context.getExternalFilesDir("photo");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photo");
        }
        dir.mkdirs();
        return new File(dir, name);
    }

    /** 扩展名（不含点），如 "jpg" */
    public static String getExtre(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // Examples: "a/b.jpg" gives "jpg", while "a/b." and "noext" give "". A dot in a folder
        // name, as in "a.b/c", gives "b/c"; the File overload avoids this by using only the name.
        return dot < 0 || dot == path.length() - 1 ? "" : path.substring(dot + 1);
    }

    public static String getExtre(File file) {
        return file == null ? "" : getExtre(file.getName());
    }

    /** 文件内容的 Base64 */
    public static String encodeBase64File(File file) throws IOException {
        // Reads the whole file into memory before encoding. An IOException, including for a
        // missing file, goes to the caller.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
