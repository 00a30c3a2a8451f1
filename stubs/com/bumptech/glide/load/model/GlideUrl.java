/*
 * Stand-in for Glide's com.bumptech.glide.load.model.GlideUrl: the address of a remote image.
 */
package com.bumptech.glide.load.model;

public class GlideUrl extends com.bumptech.glide.load.k.g_2 {

    private final String url;

    public GlideUrl(String url) {
        this.url = url;
    }

    public String toStringUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
