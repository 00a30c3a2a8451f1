/*
 * Shrinks an image file by powers of two until its longest side is at most 1280 pixels, then
 * re-encodes it as JPEG at quality 80. The result is returned as Base64 without line breaks.
 */
package cn.belbevia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字符串（上传用）
 */
public class BitMapUtils {

    /** 最长边压到的像素 */
    private static final int MAX_SIDE = 1280;

    /** 图片文件缩小、压成 JPEG 后的 Base64；读不出图片时为空串 */
    public static String bitmapToString(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Example: a 4000x3000 image gives 4000 > 1280, then 2000 > 1280, then 1000, so sample is
        // 4. If the bounds pass fails, outWidth and outHeight are -1 and sample stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
