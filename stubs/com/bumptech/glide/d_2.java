/*
 * Stand-in for Glide's com.bumptech.glide.GlideBuilder, under its obfuscated name d_2: it only
 * holds the values that the app's module sets.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.engine.bitmap_recycle.k;
import com.bumptech.glide.load.engine.x.a;
import com.bumptech.glide.load.engine.x.i;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.g_2;

public final class d_2 {

    a.a_2 diskCacheFactory;
    i memoryCache;
    k bitmapPool;
    RequestOptions defaultRequestOptions = new RequestOptions();

    /** setDiskCache(DiskCache.Factory) */
    public d_2 a(a.a_2 factory) {
        diskCacheFactory = factory;
        return this;
    }

    /** setMemoryCache(MemoryCache) */
    public d_2 a(i cache) {
        memoryCache = cache;
        return this;
    }

    /** setBitmapPool(BitmapPool) */
    public d_2 a(k pool) {
        bitmapPool = pool;
        return this;
    }

    /** setDefaultRequestOptions(RequestOptions) */
    public d_2 a(g_2 options) {
        defaultRequestOptions = options;
        return this;
    }
}
