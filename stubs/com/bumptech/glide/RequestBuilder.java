/*
 * Stand-in for Glide's com.bumptech.glide.RequestBuilder. into(...) shows the placeholder, then
 * loads the model: a resource id, Drawable, Bitmap, byte[], File, local Uri or path at once on the
 * calling thread; an http(s) URL on a background thread through the ModelLoader registered for
 * GlideUrl, the result then being set on the main thread. A null or empty model, or a failure,
 * shows the error drawable (the placeholder when there is none).
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.g_2;
import com.bumptech.glide.request.j.j;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<TranscodeType> {

    /**
     * This pool has no bound on its threads, unlike Glide's source executor, whose thread count is
     * capped.
     */
    private static final ExecutorService SOURCE_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "glide-source");
        thread.setDaemon(true);
        return thread;
    });
    /** The latest request of each view (main thread only): an older, late result is dropped. */
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private final Glide glide;
    private final Class<TranscodeType> transcodeClass;
    private final Context context;
    private final RequestOptions options = new RequestOptions();
    private Object model;
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    private boolean centerCrop;

    protected RequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
            Context context) {
        this.glide = glide;
        this.transcodeClass = transcodeClass;
        this.context = context;
        options.apply(requestManager.getDefaultRequestOptions());
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    /** load(String) */
    public RequestBuilder<TranscodeType> a(String string) {
        return load(string);
    }

    /** apply(RequestOptions) */
    public RequestBuilder<TranscodeType> a(g_2 requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    /** placeholder(int) */
    public RequestBuilder<TranscodeType> e(int resourceId) {
        return a(new g_2().e(resourceId));
    }

    /** error(int) */
    public RequestBuilder<TranscodeType> b(int resourceId) {
        return a(new g_2().b(resourceId));
    }

    /** override(int, int) */
    public RequestBuilder<TranscodeType> a(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /** centerCrop(): takes effect together with override(int, int). */
    public RequestBuilder<TranscodeType> b() {
        centerCrop = true;
        return this;
    }

    /** thumbnail(float): no thumbnail is loaded first by this stand-in. */
    public RequestBuilder<TranscodeType> a(float sizeMultiplier) {
        return this;
    }

    /**
     * No main-thread check is made here, while Glide's into(ImageView) throws when called off the
     * main thread; in this stub the view's scale type picks no transformation either, whereas
     * Glide picks one from it.
     */
    public j<?> into(ImageView view) {
        j<Object> target = new j<Object>(view) {
            @Override
            protected void a(Object resource) {
                if (resource instanceof Bitmap) {
                    getView().setImageBitmap((Bitmap) resource);
                } else {
                    getView().setImageDrawable((Drawable) resource);
                }
            }
        };
        start(target);
        return target;
    }

    /** into(ImageView) */
    public j<?> a(ImageView view) {
        return into(view);
    }

    /** into(Target) */
    @SuppressWarnings("unchecked")
    public <Y extends j<TranscodeType>> Y b(Y target) {
        start((j<Object>) (j<?>) target);
        return target;
    }

    private void start(j<Object> target) {
        final Object source = model;
        final int width = overrideWidth;
        final int height = overrideHeight;
        final boolean crop = centerCrop;
        final Drawable placeholder = drawable(options.getPlaceholderId());
        final Drawable error = options.getErrorId() != 0 ? drawable(options.getErrorId()) : placeholder;
        final Object request = new Object();
        CURRENT.put(target.getView(), request);
        target.b(placeholder);
        // A null model goes straight to the error drawable here, while Glide first uses a fallback
        // drawable when one is set.
        if (source == null || "".equals(source)) {
            target.a(error);
            return;
        }
        String url = remoteUrl(source);
        if (url == null) {
            deliver(target, request, source, error, () -> transcode(local(source), width, height, crop));
        } else {
            SOURCE_EXECUTOR.execute(() -> {
                Object result;
                try {
                    // Each remote load is fetched anew, because this stub consults no memory or
                    // disk cache, unlike Glide.
                    result = transcode(remote(url, width, height), width, height, crop);
                } catch (Exception e) {
                    result = e;
                }
                Object outcome = result;
                new Handler(Looper.getMainLooper()).post(
                        () -> deliver(target, request, source, error, () -> outcome));
            });
        }
    }

    private interface Work {
        Object run() throws Exception;
    }

    private static void deliver(j<Object> target, Object request, Object source, Drawable error, Work work) {
        if (CURRENT.get(target.getView()) != request) {
            return;
        }
        Object result;
        try {
            result = work.run();
        } catch (Exception e) {
            result = e;
        }
        if (result instanceof Exception) {
            Log.w("Glide", "Load failed for " + source, (Exception) result);
            target.a(error);
        } else {
            target.onResourceReady(result);
        }
    }

    private Drawable drawable(int resourceId) {
        return resourceId == 0 ? null : context.getResources().getDrawable(resourceId, context.getTheme());
    }

    /** The http(s) address of a remote model, or null for a local one. */
    private static String remoteUrl(Object model) {
        String text = model instanceof GlideUrl ? ((GlideUrl) model).toStringUrl()
                : model instanceof String || model instanceof URL || model instanceof Uri ? model.toString()
                : null;
        return text != null && (text.regionMatches(true, 0, "http://", 0, 7)
                || text.regionMatches(true, 0, "https://", 0, 8)) ? text : null;
    }

    /** A local model as a Drawable, Bitmap, byte[] or File. */
    private Object local(Object model) throws IOException {
        if (model instanceof Integer) {
            return drawable((Integer) model);
        }
        if (model instanceof String) {
            String path = (String) model;
            model = path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? Uri.parse(path) : new File(path);
        }
        if (model instanceof Uri) {
            Uri uri = (Uri) model;
            if ("file".equals(uri.getScheme())) {
                return new File(uri.getPath());
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            return readAll(in);
        }
        return model;
    }

    /** Fetches an http(s) URL through the ModelLoader registered for GlideUrl. */
    private byte[] remote(String url, int width, int height) throws IOException {
        ModelLoader<GlideUrl, InputStream> loader = glide.registry.streamLoader(GlideUrl.class);
        GlideUrl glideUrl = new GlideUrl(url);
        if (loader == null || !loader.handles(glideUrl)) {
            throw new IOException("No ModelLoader registered for GlideUrl");
        }
        DataFetcher<InputStream> fetcher = loader.buildLoadData(glideUrl, width, height, new Options()).fetcher;
        try {
            return readAll(fetcher.loadData());
        } finally {
            fetcher.cleanup();
        }
    }

    /** Turns the loaded data into the requested resource class. */
    private Object transcode(Object data, int width, int height, boolean crop) throws IOException {
        if (transcodeClass == File.class) {
            if (data instanceof byte[]) {
                // A new temp file is written for each File request, whereas Glide hands back the
                // file from its disk cache.
                File file = File.createTempFile("glide", null, context.getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write((byte[]) data);
                }
                return file;
            }
            if (data instanceof File) {
                return data;
            }
            throw new IOException("Cannot load " + data + " as a File");
        }
        if (data instanceof Drawable && transcodeClass != Bitmap.class && transcodeClass != GifDrawable.class) {
            return data;
        }
        // For asGif this stub wraps one still frame of any format BitmapFactory reads, while Glide
        // decodes animated GIF data and fails on other formats.
        Bitmap bitmap = data instanceof Bitmap ? (Bitmap) data
                : data instanceof byte[] ? BitmapFactory.decodeByteArray((byte[]) data, 0, ((byte[]) data).length)
                : data instanceof File ? BitmapFactory.decodeFile(((File) data).getPath())
                : data instanceof Drawable ? toBitmap((Drawable) data)
                : null;
        if (bitmap == null) {
            throw new IOException("Cannot decode " + data);
        }
        // Without override the bitmap keeps its decoded size, unlike Glide, which downsamples to
        // the target's size.
        if (crop && width > 0 && height > 0) {
            float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * scale)),
                    Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
            bitmap = Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2,
                    width, height);
        }
        if (transcodeClass == Bitmap.class) {
            return bitmap;
        }
        return transcodeClass == GifDrawable.class ? new GifDrawable(context.getResources(), bitmap)
                : new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
