/*
 * Builds Intents to pick, shoot and crop photos, passing camera and crop requests on to
 * GetPhotoUtils. It also turns a returned Uri into a file path. getPath reads file Uris directly,
 * looks up media-provider document Uris by their numeric image id, and queries the DATA column for
 * other content Uris. Anything else gives null.
 */
package cn.belbevia.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 选图、拍照与裁剪的 Intent，以及把选到的图片 Uri 换成文件路径
 */
public class PhotoUtils {

    /** 拍照，照片存到 output */
    public static Intent takePicture(Uri output) {
        return GetPhotoUtils.takePicture(output);
    }

    /** 裁剪 uri 处的图片（结果覆盖原图） */
    public static Intent cameraCropImageUri(Uri uri, int outputX, int outputY) {
        return GetPhotoUtils.cameraCropImageUri(uri, outputX, outputY);
    }

    /** 裁剪选好的图片，结果存到 output */
    public static Intent cropImageUriAfterKikat(Uri uri, Uri output, int outputX, int outputY) {
        return GetPhotoUtils.cropImageUriAfterKikat(uri, output, outputX, outputY);
    }

    /** 4.4 及以上：打开图库选一张图，结果的 data 是图片的 Uri */
    public static Intent SelectImageUriAfterKikat() {
        // ACTION_OPEN_DOCUMENT goes through the system document picker, whose Uris take getPath's
        // document branch.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    /** 4.4 以下：选一张图并直接裁剪成 400x400，结果存到 output */
    public static Intent SelectImageUriBeforeKikat(Uri output) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Same square 400x400 crop extras as GetPhotoUtils' builder, but without the Uri
        // permission flags.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }

    /** 图片 Uri 对应的文件路径（file、媒体库和文档 Uri），找不到时为 null */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Document ids have the form "type:id"; for example, "image:42" maps to image 42 in
            // the external media store.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // A missing or non-numeric id part returns null instead of letting parseLong throw.
            if (split.length == 2 && split[1].matches("\\d+")) {
                Uri media = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1]));
                return queryData(context, media);
            }
            return null;
        }
        // Any other content Uri, including document Uris from other providers, is queried for
        // DATA.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks
                // the column; the catch below turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
