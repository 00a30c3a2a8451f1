/*
 * Builds Intents for the camera and for the "com.android.camera.action.CROP" crop action. Both
 * crop entry points share one builder. They differ only in whether the result overwrites the
 * source Uri or goes to a separate output Uri.
 */
package cn.belbevia.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照与裁剪的 Intent
 */
public class GetPhotoUtils {

    /** 拍照，照片存到 output */
    public static Intent takePicture(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to output instead of returning a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    /** 裁剪拍好的照片（结果覆盖原图） */
    public static Intent cameraCropImageUri(Uri uri, int outputX, int outputY) {
        return crop(uri, uri, outputX, outputY);
    }

    /** 裁剪选好的图片，结果存到 output */
    public static Intent cropImageUriAfterKikat(Uri uri, Uri output, int outputX, int outputY) {
        return crop(uri, output, outputX, outputY);
    }

    private static Intent crop(Uri uri, Uri output, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio forces a square crop box.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // return-data false makes the cropper write to EXTRA_OUTPUT instead of putting a bitmap in
        // the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        // Grants the crop app read access to the source and write access to the output, which
        // content Uris need.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
