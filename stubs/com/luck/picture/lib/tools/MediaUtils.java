/*
 * Stand-in for PictureSelector 2.x's MediaUtils: tells long images from ordinary ones.
 */
package com.luck.picture.lib.tools;

public final class MediaUtils {

    private MediaUtils() {
    }

    /** 高度超过宽度 3 倍的图片算长图 */
    public static boolean isLongImg(int width, int height) {
        return width > 0 && height > width * 3;
    }
}
