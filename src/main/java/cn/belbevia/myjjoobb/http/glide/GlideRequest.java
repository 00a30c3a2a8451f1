/*
 * Narrows RequestBuilder's chainable methods to GlideRequest so that a chain started from this
 * type keeps it. Each override only calls the superclass method and casts the result back, adding
 * no behaviour of its own.
 */
package cn.belbevia.myjjoobb.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.g_2;

/**
 * The request builder that glide-compiler generates for the app: it narrows the builder methods the
 * app calls to GlideRequest, so chained calls keep this type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so instances are created from within this package, not by callers
     * elsewhere.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // The cast relies on the superclass returning a builder of this same runtime type.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> a(String string) {
        return (GlideRequest<TranscodeType>) super.a(string);
    }

    @Override
    public GlideRequest<TranscodeType> a(g_2 options) {
        // The same pattern applies to every override below: delegate, then cast. A builder method
        // that should keep this type in a chain needs its own override here.
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    @Override
    public GlideRequest<TranscodeType> e(int resourceId) {
        return (GlideRequest<TranscodeType>) super.e(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> b(int resourceId) {
        return (GlideRequest<TranscodeType>) super.b(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> a(int width, int height) {
        return (GlideRequest<TranscodeType>) super.a(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> b() {
        return (GlideRequest<TranscodeType>) super.b();
    }

    @Override
    public GlideRequest<TranscodeType> a(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
    }
}
