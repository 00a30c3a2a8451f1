/*
 * Stand-in for Glide's com.bumptech.glide.load.engine.cache.MemorySizeCalculator, under its
 * obfuscated name x.l: two screens of ARGB_8888 pixels for the memory cache, one for the pool.
 */
package com.bumptech.glide.load.engine.x;

import android.content.Context;
import android.util.DisplayMetrics;

public final class l {

    private final int memoryCacheSize;
    private final int bitmapPoolSize;

    l(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenSize = metrics.widthPixels * metrics.heightPixels * 4;
        memoryCacheSize = 2 * screenSize;
        bitmapPoolSize = screenSize;
    }

    /** getBitmapPoolSize() */
    public int b() {
        return bitmapPoolSize;
    }

    /** getMemoryCacheSize() */
    public int c() {
        return memoryCacheSize;
    }

    /** MemorySizeCalculator.Builder */
    public static final class a {

        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        /** build() */
        public l a() {
            return new l(context);
        }
    }
}
