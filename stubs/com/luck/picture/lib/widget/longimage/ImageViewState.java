/*
 * Stand-in for PictureSelector 2.x's longimage.ImageViewState: the state a long image starts with.
 * Scale and centre are not used here (the whole image is shown), only the orientation.
 */
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {

    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.orientation = orientation;
    }

    int getOrientation() {
        return orientation;
    }
}
