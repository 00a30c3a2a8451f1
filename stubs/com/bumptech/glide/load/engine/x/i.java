/*
 * Stand-in for Glide's com.bumptech.glide.load.engine.cache.LruResourceCache, under its
 * obfuscated name x.i: it only holds its size.
 */
package com.bumptech.glide.load.engine.x;

public class i {

    private final long maxSize;

    public i(long maxSize) {
        this.maxSize = maxSize;
    }
}
