/*
 * Stand-in for Glide's com.bumptech.glide.load.engine.cache.DiskCache, under its obfuscated name
 * x.a; its nested a_2 stands for DiskCache.Factory.
 */
package com.bumptech.glide.load.engine.x;

public interface a {

    void clear();

    /** DiskCache.Factory */
    interface a_2 {
        /** build() */
        a a();
    }
}
