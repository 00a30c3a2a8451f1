/*
 * Stand-in for PictureSelector 2.x's longimage.SubsamplingScaleImageView: a view for long images.
 * Here a plain ImageView that shows the whole bitmap (no tiling, no zoom or pan gestures, so the
 * gesture settings have no effect).
 */
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {

    /** 缩放到完整显示 */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    /** 缩放到填满整个控件 */
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumScaleType(SCALE_TYPE_CENTER_INSIDE);
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
    }

    public void setZoomEnabled(boolean zoomEnabled) {
    }

    public void setPanEnabled(boolean panEnabled) {
    }

    public void setDoubleTapZoomDuration(int durationMs) {
    }

    public void setDoubleTapZoomDpi(int dpi) {
    }

    public void setMinimumScaleType(int scaleType) {
        setScaleType(scaleType == SCALE_TYPE_CENTER_CROP ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    /** 显示图片，按 state 的方向旋转 */
    public void setImage(ImageSource imageSource, ImageViewState state) {
        setImageBitmap(imageSource.getBitmap());
        setRotation(state == null ? 0 : state.getOrientation());
    }
}
