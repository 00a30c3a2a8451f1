/*
 * Stand-in for EasyHttp's DownloadRequest, under the obfuscated name the app calls. The app
 * builds nearly all its API calls and uploads on this class (RequestBuilders.getDownloadRequest
 * + a(api) + a(callback)), so it posts like PostRequest and its response goes through the handler
 * like any other. It downloads to a file when a file is set with file(File) or the callback's type
 * is java.io.File; the callback then gets the File. Also has request(api).enqueue(callback).
 */
package d.f.a.k;

import android.content.Context;

import com.hjq.http.exception.ResponseException;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public final class d_2 extends a<d_2> {

    private File file;

    public d_2(Context context) {
        super(context);
    }

    @Override
    protected String method() {
        return "POST";
    }

    /** Where to save the response body. */
    public d_2 file(File file) {
        this.file = file;
        return this;
    }

    /** Sends the request, as a(callback). */
    public void enqueue(d.f.a.j.d_2 callback) {
        send(callback);
    }

    @Override
    protected boolean saves(Type type) {
        return file != null || type == File.class;
    }

    @Override
    protected Object save(Response response) throws Exception {
        if (!response.isSuccessful() || response.body() == null) {
            throw new ResponseException("HTTP " + response.code(), response);
        }
        File target = file;
        if (target == null) {
            File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
            String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
            target = new File(dir, name.isEmpty() ? "download" : name);
        }
        try (BufferedSink sink = Okio.buffer(Okio.sink(target))) {
            sink.writeAll(response.body().source());
        }
        return target;
    }
}
