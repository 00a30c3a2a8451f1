/*
 * Stand-in for Glide's com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper, under its
 * obfuscated name x.e_2: it holds the cache directory and can empty it; nothing is cached in it.
 */
package com.bumptech.glide.load.engine.x;

import java.io.File;

public class e_2 implements a {

    private final File directory;
    private final long maxSize;

    private e_2(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /** create(File, long) */
    public static a a(File directory, long maxSize) {
        return new e_2(directory, maxSize);
    }

    @Override
    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
