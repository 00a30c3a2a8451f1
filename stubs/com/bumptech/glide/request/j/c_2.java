/*
 * Stand-in for Glide's com.bumptech.glide.request.target.BitmapImageViewTarget, under its
 * obfuscated name request.j.c_2: it sets a loaded Bitmap on its ImageView.
 */
package com.bumptech.glide.request.j;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class c_2 extends j<Bitmap> {

    public c_2(ImageView view) {
        super(view);
    }

    /** setResource(Bitmap) */
    @Override
    protected void a(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
