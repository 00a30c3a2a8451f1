package cn.belbevia.myjjoobb.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options that glide-compiler generates for the app.
 */
public final class GlideOptions extends RequestOptions {

    @NonNull
    @Override
    public GlideOptions apply(@NonNull RequestOptions options) {
        return (GlideOptions) super.apply(options);
    }
}
