/*
 * Implements the picture library's ImageEngine and hands out one shared instance through
 * getInstance, with each method starting a fresh chain from c_2.e(context). The plain, folder and
 * two long-image loaders pass url through CommonUtils.toHttpUrl first, while the gif and grid
 * loaders use url unchanged. The two long-image loaders receive a Bitmap, ask MediaUtils.isLongImg
 * whether it is long, and show it in either longImageView or imageView while hiding the other. The
 * five-argument loader also drives the caller's loading callbacks.
 */
package cn.belbevia.myjjoobb.http.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.uitls.CommonUtils;

import com.bumptech.glide.c_2;
import com.bumptech.glide.request.g_2;
import com.bumptech.glide.request.j.j;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageEngine implements ImageEngine {

    /**
     * The constructor is private, so getInstance is the only way to obtain an instance.
     */
    private GlideImageEngine() {
    }

    /**
     * Set lazily on the first getInstance call and never reset.
     */
    private static GlideImageEngine instance;

    public static GlideImageEngine getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops a thread that waited on the lock from building a second instance after
        // another thread has already built one.
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // What gets loaded is whatever CommonUtils.toHttpUrl returns for url, not url itself.
        c_2.e(context)
                .a(CommonUtils.toHttpUrl(url))
                .a(imageView);
    }

    /**
     * 加载gif动图
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Unlike loadImage, this passes url through unchanged, so it must already be in a form the
        // chain accepts.
        c_2.e(context)
                .e()
                .a(url)
                .a(imageView);
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Both Drawable overrides call super first and then notify callback. callback is
        // null-checked at every use but longImageView is not, so longImageView must be non-null
        // whenever a non-null Bitmap arrives.
        c_2.e(context)
                .b()
                .a(CommonUtils.toHttpUrl(url))
                .b(new j<Bitmap>(imageView) {
                    @Override
                    public void b(@Nullable Drawable placeholder) {
                        super.b(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void a(@Nullable Drawable errorDrawable) {
                        super.a(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    protected void a(@Nullable Bitmap resource) {
                        // The loading indicator is hidden before the null check, so a null Bitmap
                        // still clears it but leaves the visibility and content of both views
                        // untouched.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource != null) {
                            // The long-or-normal decision rests only on the width and height given
                            // to MediaUtils.isLongImg.
                            boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            // Exactly one view is visible afterwards: for a long Bitmap,
                            // longImageView shows and imageView is GONE, and otherwise the
                            // reverse. Every long image is given the same all-zero ImageViewState.
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            // 加载长图
                            if (eqLongImage) {
                                // 是否支持滑动缩放
                                longImageView.setQuickScaleEnabled(true);
                                // 设置缩放手势
                                longImageView.setZoomEnabled(true);
                                // 是否支持拖动
                                longImageView.setPanEnabled(true);
                                // 双击放大的时长
                                longImageView.setDoubleTapZoomDuration(100);
                                // 设置最小缩放类型
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                // 设置双击放大时的倍数
                                longImageView.setDoubleTapZoomDpi(2);
                                // 设置图片显示Bitmap对象
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                // In the normal case the Bitmap goes straight into imageView.
                                // longImageView keeps whatever image it had, but stays hidden.
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Follows the same flow as the five-argument overload but has only the Bitmap override, so
        // no callback is involved and a null Bitmap changes nothing.
        c_2.e(context)
                .b()
                .a(CommonUtils.toHttpUrl(url))
                .b(new j<Bitmap>(imageView) {
                    @Override
                    protected void a(@Nullable Bitmap resource) {
                        // As in the other overload, longImageView must be non-null when a Bitmap
                        // arrives, because the long-image check can make it visible and give it
                        // the image.
                        if (resource != null) {
                            boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            // 加载长图
                            if (eqLongImage) {
                                // 是否支持滑动缩放
                                longImageView.setQuickScaleEnabled(true);
                                // 设置缩放手势
                                longImageView.setZoomEnabled(true);
                                // 是否支持拖动
                                longImageView.setPanEnabled(true);
                                // 双击放大的时长
                                longImageView.setDoubleTapZoomDuration(100);
                                // 设置最小缩放类型
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                // 设置双击放大时的倍数
                                longImageView.setDoubleTapZoomDpi(2);
                                // 设置图片显示Bitmap对象
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * 加载相册目录封面（圆角）
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The target receives a Bitmap and wraps it in a RoundedBitmapDrawable before display, so
        // the rounding is applied here rather than through the request options.
        c_2.e(context)
                .b()
                .a(CommonUtils.toHttpUrl(url))
                .a(180, 180)
                .b()
                .a(0.5F)
                .a(new g_2().e(R.drawable.picture_image_placeholder))
                .b(new com.bumptech.glide.request.j.c_2(imageView) {
                    @Override
                    protected void a(Bitmap resource) {
                        // The drawable is created from the context's resources so its density
                        // matches them. The corner radius of 8 is in pixels, not dp, so the
                        // visible rounding gets smaller on denser screens.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载图片列表
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 图片承载控件
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Passes url unchanged, like loadAsGifImage, and loads straight into imageView with
        // picture_image_placeholder options and no rounding.
        c_2.e(context)
                .a(url)
                .a(200, 200)
                .b()
                .a(new g_2().e(R.drawable.picture_image_placeholder))
                .a(imageView);
    }

}
