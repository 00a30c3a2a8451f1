package cn.belbevia.utils;

import android.widget.ImageView;

import cn.belbevia.myjjoobb.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片加载（xUtils）：服务器给的图片名拼上接口地址，本地路径和完整网址原样加载
 */
public class xImageLoader {

    private static final xImageLoader INSTANCE = new xImageLoader();

    public static xImageLoader getInstance() {
        return INSTANCE;
    }

    /** 完整的图片地址 */
    static String fullUrl(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http") || url.startsWith("/") || url.contains("://")) {
            return url;
        }
        return URLUtils.BASEURL + url;
    }

    private static ImageOptions options(boolean circular, boolean useMemCache, int loadingRes, int failureRes,
                                        ImageView.ScaleType scaleType) {
        return new ImageOptions.Builder()
                .setCircular(circular)
                .setUseMemCache(useMemCache)
                .setLoadingDrawableId(loadingRes)
                .setFailureDrawableId(failureRes)
                .setImageScaleType(scaleType)
                .build();
    }

    /**
     * @param circular    是否裁成圆形
     * @param useMemCache 是否用内存缓存
     * @param defaultRes  加载中和失败时的图
     */
    public void display(ImageView view, String url, boolean circular, boolean useMemCache, int defaultRes) {
        x.image().bind(view, fullUrl(url), options(circular, useMemCache, defaultRes, defaultRes, ImageView.ScaleType.CENTER_CROP));
    }

    /**
     * @param circular   是否裁成圆形
     * @param loadingRes 加载中的图
     * @param failureRes 失败时的图
     */
    public void display(ImageView view, String url, boolean circular, int loadingRes, int failureRes) {
        x.image().bind(view, fullUrl(url), options(circular, true, loadingRes, failureRes, ImageView.ScaleType.CENTER_CROP));
    }

    /** 企业 logo，默认图为企业图 */
    public void displayCom(ImageView view, String url, boolean circular, boolean useMemCache) {
        display(view, url, circular, useMemCache, R.drawable.ic_job_default_loding);
    }

    /** 个人头像，默认图为个人头像 */
    public void displayPerson(ImageView view, String url, boolean circular, boolean useMemCache) {
        display(view, url, circular, useMemCache, R.drawable.job_photo);
    }

    /** 方形图 */
    public void displaySquare(ImageView view, String url) {
        display(view, url, false, true, R.drawable.ic_job_default_loding);
    }

    /** 大图，按给定的缩放方式 */
    public void displayLarge(ImageView view, String url, ImageView.ScaleType scaleType) {
        x.image().bind(view, fullUrl(url), options(false, true, R.drawable.ic_job_default_loding,
                R.drawable.ic_job_default_loding, scaleType));
    }
}
