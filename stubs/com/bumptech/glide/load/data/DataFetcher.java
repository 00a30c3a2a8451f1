/*
 * Stand-in for Glide's com.bumptech.glide.load.data.DataFetcher. Simplified: loadData runs on
 * Glide's background thread and returns the data instead of calling back.
 */
package com.bumptech.glide.load.data;

import java.io.IOException;

public interface DataFetcher<T> {

    T loadData() throws IOException;

    /** Releases what loadData opened; called after the data has been read. */
    void cleanup();
}
