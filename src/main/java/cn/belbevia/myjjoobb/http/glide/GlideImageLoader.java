/*
 * Shows each banner item by casting its path to PicInfo and handing Pic_url to
 * CommonUtils.loadRoundedImage, with 7 as the last argument.
 */
package cn.belbevia.myjjoobb.http.glide;

import android.content.Context;
import android.widget.ImageView;

import cn.belbevia.myjjoobb.http.response.PicInfo;
import cn.belbevia.myjjoobb.uitls.CommonUtils;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a non-null PicInfo: any other type throws ClassCastException, and null
        // throws NullPointerException at url.Pic_url.
        PicInfo url = (PicInfo) path;

        CommonUtils.loadRoundedImage(context, imageView, url.Pic_url, 7);
    }

}
