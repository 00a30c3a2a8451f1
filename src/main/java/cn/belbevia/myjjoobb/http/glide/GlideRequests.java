/*
 * Supplies a RequestManager whose request-building methods return GlideRequest and GlideRequests
 * instead of the base types, so callers can chain calls on those subclasses without casting. The
 * as override is where each GlideRequest is actually constructed. Every other override calls the
 * superclass and casts its result, which relies on the superclass having built that request
 * through as. Options given to setRequestOptions are converted to GlideOptions before they reach
 * the superclass.
 */
package cn.belbevia.myjjoobb.http.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

	/**
	 * Passes all four collaborators straight to RequestManager; this class keeps no state of its
	 * own.
	 */
	public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> download(@Nullable Object model) {
		// The cast holds only while the superclass builds download requests through the as
		// override below.
		return (GlideRequest<File>) super.download(model);
	}

	@NonNull
	@Override
	public synchronized GlideRequests b(@NonNull RequestOptions options) {
		// Casts the superclass result back to GlideRequests so chained calls keep this subclass
		// type.
		return (GlideRequests) super.b(options);
	}

	@NonNull
	@Override
	public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
		return (GlideRequests) super.addDefaultRequestListener(requestListener);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Object model) {
		return (GlideRequest<Drawable>) super.load(model);
	}

	@NonNull
	@CheckResult
	@Override
	public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
		// Builds the request directly instead of calling super, binding it to the same Glide
		// instance and context as this manager; the casts in the load and as* methods depend on
		// this.
		return new GlideRequest<>(glide, this, resourceClass, context);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable String string) {
		return (GlideRequest<Drawable>) super.load(string);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Uri uri) {
		return (GlideRequest<Drawable>) super.load(uri);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable File file) {
		return (GlideRequest<Drawable>) super.load(file);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return (GlideRequest<Drawable>) super.load(resourceId);
	}

	@CheckResult
	@Deprecated
	@Override
	public GlideRequest<Drawable> load(@Nullable URL url) {
		return (GlideRequest<Drawable>) super.load(url);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable byte[] model) {
		return (GlideRequest<Drawable>) super.load(model);
	}

	@NonNull
	@Override
	public synchronized GlideRequests a(@NonNull RequestOptions options) {
		return (GlideRequests) super.a(options);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> asDrawable() {
		return (GlideRequest<Drawable>) super.asDrawable();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Bitmap> asBitmap() {
		return (GlideRequest<Bitmap>) super.asBitmap();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<GifDrawable> asGif() {
		return (GlideRequest<GifDrawable>) super.asGif();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
		return (GlideRequest<Drawable>) super.load(drawable);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
		return (GlideRequest<Drawable>) super.load(bitmap);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> f() {
		// Casts the superclass result to GlideRequest of File; like download, the cast depends on
		// the request having come from the as override.
		return (GlideRequest<File>) super.f();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> d() {
		return (GlideRequest<File>) super.d();
	}

	@Override
	protected void setRequestOptions(@NonNull RequestOptions options) {
		// Options that are already GlideOptions pass through unchanged. Any other RequestOptions,
		// for example a plain RequestOptions from a caller, are applied onto a fresh GlideOptions
		// first, so the superclass receives options of that subclass type.
		if (options instanceof GlideOptions) {
			super.setRequestOptions(options);
		} else {
			super.setRequestOptions(new GlideOptions().apply(options));
		}
	}
}
