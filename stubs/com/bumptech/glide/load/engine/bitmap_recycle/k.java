/*
 * Stand-in for Glide's com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool, under its
 * obfuscated name bitmap_recycle.k: it only holds its size.
 */
package com.bumptech.glide.load.engine.bitmap_recycle;

public class k {

    private final long maxSize;

    public k(long maxSize) {
        this.maxSize = maxSize;
    }
}
