/*
 * Stand-in for Glide's com.bumptech.glide.RequestManager: it creates request builders with its
 * default request options. The app's GlideRequests extends it.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class RequestManager {

    protected final Glide glide;
    protected final Context context;
    private RequestOptions requestOptions;

    /**
     * The lifecycle and tree node are ignored here, so requests are not paused, resumed or cleared
     * with the host's lifecycle as they are in Glide.
     */
    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this.glide = glide;
        this.context = context;
        setRequestOptions(glide.defaultRequestOptions);
    }

    protected void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }

    RequestOptions getDefaultRequestOptions() {
        return requestOptions;
    }

    /** applyDefaultRequestOptions(RequestOptions) */
    public synchronized RequestManager a(RequestOptions options) {
        setRequestOptions(new RequestOptions().apply(requestOptions).apply(options));
        return this;
    }

    /** setDefaultRequestOptions(RequestOptions) */
    public synchronized RequestManager b(RequestOptions options) {
        setRequestOptions(options);
        return this;
    }

    /** Kept for the API only: this stand-in does not call request listeners. */
    public RequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        return this;
    }

    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return as(GifDrawable.class);
    }

    /** asBitmap() */
    public RequestBuilder<Bitmap> b() {
        return asBitmap();
    }

    /** asGif() */
    public RequestBuilder<GifDrawable> e() {
        return asGif();
    }

    /** downloadOnly() */
    public RequestBuilder<File> d() {
        // No download-only options are applied here, while Glide's downloadOnly() also sets data
        // disk caching and low priority and skips the memory cache.
        return as(File.class);
    }

    /** asFile() */
    public RequestBuilder<File> f() {
        return as(File.class);
    }

    public RequestBuilder<File> download(Object model) {
        return d().load(model);
    }

    /** load(String) */
    public RequestBuilder<Drawable> a(String string) {
        return load(string);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public RequestBuilder<Drawable> load(String string) {
        return asDrawable().load(string);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return asDrawable().load(uri);
    }

    public RequestBuilder<Drawable> load(File file) {
        return asDrawable().load(file);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    @Deprecated
    public RequestBuilder<Drawable> load(URL url) {
        return asDrawable().load(url);
    }

    public RequestBuilder<Drawable> load(byte[] model) {
        return asDrawable().load(model);
    }

    public RequestBuilder<Drawable> load(Drawable drawable) {
        return asDrawable().load(drawable);
    }

    public RequestBuilder<Drawable> load(Bitmap bitmap) {
        return asDrawable().load(bitmap);
    }
}
