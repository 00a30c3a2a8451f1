/*
 * Stand-in for PictureSelector 2.x's PictureMimeType: media kinds and image type names from paths.
 */
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** 只选图片 */
    public static int ofImage() {
        return 1;
    }

    /** 是否网络地址 */
    public static boolean isHttp(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** 是否 jpg/jpeg 类型 */
    public static boolean isJPG(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        String lower = mimeType.toLowerCase(Locale.ROOT);
        return lower.startsWith("image/jpeg") || lower.startsWith("image/jpg");
    }

    /** 由 mimeType 得到文件后缀，如 image/jpeg -> .jpg，不认识时为 .png */
    public static String getLastImgSuffix(String mimeType) {
        if (mimeType != null) {
            int slash = mimeType.lastIndexOf('/');
            if (slash >= 0 && slash < mimeType.length() - 1) {
                String sub = mimeType.substring(slash + 1).toLowerCase(Locale.ROOT);
                return "." + (sub.equals("jpeg") ? "jpg" : sub);
            }
        }
        return ".png";
    }

    /** 由路径的后缀得到图片的 mimeType，如 a.jpg -> image/jpeg，没有后缀时为 image/jpeg */
    public static String getImageMimeType(String path) {
        if (path != null) {
            String name = path;
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            int dot = name.lastIndexOf('.');
            int slash = name.lastIndexOf('/');
            if (dot > slash && dot < name.length() - 1) {
                String suffix = name.substring(dot + 1).toLowerCase(Locale.ROOT);
                return "image/" + (suffix.equals("jpg") ? "jpeg" : suffix);
            }
        }
        return "image/jpeg";
    }
}
