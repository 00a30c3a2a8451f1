/*
 * Stand-in for Glide's com.bumptech.glide.load.model.ModelLoader: turns a model into a
 * DataFetcher for its data.
 */
package com.bumptech.glide.load.model;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;

public interface ModelLoader<Model, Data> {

    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    boolean handles(Model model);

    class LoadData<Data> {
        public final Object sourceKey;
        public final DataFetcher<Data> fetcher;

        public LoadData(Object sourceKey, DataFetcher<Data> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
