/*
 * Wraps resource access. It gives string arrays as a new modifiable list, an asset as an
 * AssetFileDescriptor or null, and a null-tolerant background setter. It also exports a drawable
 * once to a PNG in the app files dir and returns that file's path.
 */
package cn.belbevia.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 本地资源：字符串数组、assets 文件、把图片资源存成文件
 */
public class LocationResUtils {

    /** 资源里的字符串数组 */
    public static ArrayList<String> getListStringArray(Context context, int resId) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(resId)));
    }

    /** assets 里的文件（如声音），打不开时为 null */
    public static AssetFileDescriptor loadAssetRes(Context context, String path) {
        try {
            // openFd fails for compressed assets, so such files must be stored uncompressed. The
            // caller owns the returned descriptor and must close it.
            return context.getAssets().openFd(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 设置背景资源 */
    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /** 把图片资源存到应用目录下的 fileName，返回文件路径；已存在时直接返回 */
    public static String getPathDrawableToFile(Context context, int resId, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // An existing file is reused as it is, so a changed resource saved under the same fileName
        // keeps the old image.
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            // When the resource can't be decoded to a bitmap, such as a vector drawable, the path
            // is still returned although no file was written.
            if (bitmap == null) {
                return file.getAbsolutePath();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }
}
