/*
 * Adapts OkHttp to Glide's DataFetcher: loadData runs a blocking call for the GlideUrl and returns
 * the body stream, and cleanup closes the body that stream came from.
 */
package cn.belbevia.myjjoobb.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a GlideUrl through OkHttp and hands back the response body as a stream.
 */
public class OkHttpFetcher implements DataFetcher<InputStream> {

    private final Call.Factory mCallFactory;
    private final GlideUrl mUrl;
    /**
     * Kept so cleanup can close it after Glide has finished reading the stream.
     */
    private ResponseBody mResponseBody;

    public OkHttpFetcher(@NonNull Call.Factory callFactory, @NonNull GlideUrl url) {
        mCallFactory = callFactory;
        mUrl = url;
    }

    @Override
    public InputStream loadData() throws IOException {
        Request request = new Request.Builder().url(mUrl.toStringUrl()).build();
        // execute() blocks the calling thread, so loadData must run off the main thread.
        Response response = mCallFactory.newCall(request).execute();
        mResponseBody = response.body();
        if (!response.isSuccessful() || mResponseBody == null) {
            // A non-2xx response or a missing body is closed at once and reported as an
            // IOException carrying the status code, for example 404.
            cleanup();
            throw new IOException("Request failed with code: " + response.code());
        }
        return mResponseBody.byteStream();
    }

    @Override
    public void cleanup() {
        if (mResponseBody != null) {
            mResponseBody.close();
        }
    }
}
