/*
 * Stand-in for Glide's com.bumptech.glide.request.target.ImageViewTarget, under its obfuscated
 * name request.j.j: it shows the placeholder and error drawables on its ImageView and hands a
 * loaded resource to the subclass's setResource.
 */
package com.bumptech.glide.request.j;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class j<Z> {

    protected final ImageView view;

    public j(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    /** onLoadStarted(Drawable) */
    public void b(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    /** onLoadFailed(Drawable) */
    public void a(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    /** setResource(Z) */
    protected abstract void a(Z resource);

    /** onResourceReady(Z, Transition), without the transition. */
    public void onResourceReady(Z resource) {
        a(resource);
    }
}
