/*
 * Stand-in for Glide's com.bumptech.glide.load.resource.gif.GifDrawable: shows the first frame
 * only, as decoded by BitmapFactory.
 */
package com.bumptech.glide.load.resource.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources resources, Bitmap firstFrame) {
        super(resources, firstFrame);
    }
}
