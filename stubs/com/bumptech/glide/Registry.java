/*
 * Stand-in for Glide's com.bumptech.glide.Registry: it keeps the model loader factories that the
 * app's module registers and builds the loader that fetches a model as an InputStream.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Registry {

    private final List<Object[]> entries = new ArrayList<>();

    /** replace(Class, Class, ModelLoaderFactory): drops the factories of that model and data class. */
    public synchronized <Model, Data> Registry c(Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        for (Iterator<Object[]> it = entries.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            if (entry[0] == modelClass && entry[1] == dataClass) {
                ((ModelLoaderFactory<?, ?>) entry[2]).teardown();
                it.remove();
            }
        }
        entries.add(new Object[] {modelClass, dataClass, factory});
        return this;
    }

    /** The loader that fetches a model of this class as an InputStream, or null. */
    @SuppressWarnings("unchecked")
    synchronized <Model> ModelLoader<Model, InputStream> streamLoader(Class<Model> modelClass) {
        for (Object[] entry : entries) {
            if (entry[1] == InputStream.class && ((Class<?>) entry[0]).isAssignableFrom(modelClass)) {
                return (ModelLoader<Model, InputStream>) ((ModelLoaderFactory<?, ?>) entry[2])
                        .build(new MultiModelLoaderFactory());
            }
        }
        return null;
    }
}
