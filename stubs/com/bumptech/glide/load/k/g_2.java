/*
 * Stand-in for Glide's com.bumptech.glide.load.model.GlideUrl, under its obfuscated name
 * load.k.g_2, which the app names only as the model class it registers a loader for. The
 * real-named GlideUrl extends it, so a loader registered for g_2 serves GlideUrl.
 */
package com.bumptech.glide.load.k;

public abstract class g_2 {
}
