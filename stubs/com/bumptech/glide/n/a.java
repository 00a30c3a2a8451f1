/*
 * Stand-in for Glide's com.bumptech.glide.module.AppGlideModule, under its obfuscated name n.a,
 * which the app's GlideConfig extends.
 */
package com.bumptech.glide.n;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

public abstract class a {

    /** applyOptions(Context, GlideBuilder) */
    public void a(Context context, d_2 builder) {
    }

    /** registerComponents(Context, Glide, Registry) */
    public void a(Context context, c_2 glide, Registry registry) {
    }

    /** isManifestParsingEnabled() */
    public boolean a() {
        return true;
    }
}
