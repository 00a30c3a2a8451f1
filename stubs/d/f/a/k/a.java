/*
 * Stand-in for EasyHttp's BaseRequest (the common part of GetRequest d.f.a.k.b, PostRequest
 * d.f.a.k.c_2 and DownloadRequest d.f.a.k.d_2), with the obfuscated and the real names the app
 * calls: a(owner) / a(api) / a(callback), api(..), request(..).
 *
 * A request goes to the server's host (d.f.a.b's g_2.a(), plus its getPath()) + the api's path
 * (d.f.a.i.a.a()), with d.f.a.b's common parameters and the api bean's fields (not static, not
 * transient, not null) as parameters, File fields as multipart parts. It runs on OkHttp's threads;
 * the response goes through d.f.a.b's handler (c_2) into the callback's type, read from the
 * callback's type argument; the callback hooks run on the main looper: a(Call) at the start,
 * then b(T) or a(Exception), then b(Call).
 */
package d.f.a.k;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashMap;
import java.util.Map;

import com.hjq.http.config.IRequestApi;

import d.f.a.i.c_2;
import d.f.a.i.g_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Subclasses fix only the HTTP method and, for downloads, saves/save. The owner and api setters
 * only store a field, so they may come in any order before a(callback) or request(callback). That
 * call builds the request at once. If building fails, because no api or server is set or the URL
 * is bad, the callback gets only the mapped a(Exception), with no a(Call), no b(Call) and no
 * handler start or end hook. Once an Activity owner or Activity context is destroyed, finish
 * delivers nothing, not even the handler's end hook, though the call itself still runs to its end.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class a<R extends a<R>> {

    private static final Gson GSON = new Gson();
    private static Handler main;

    protected final Context context;
    private Object tag;
    private IRequestApi api;

    protected a(Context context) {
        this.context = context;
    }

    /** "GET" or "POST". */
    protected abstract String method();

    private R self() {
        return (R) this;
    }

    // Owners: the request is tagged with them (RequestBuilders.cancelByTag) and an Activity owner
    // that is destroyed gets no callback.

    public R a(Activity activity) {
        tag = activity;
        return self();
    }

    public R a(android.app.Fragment fragment) {
        tag = fragment;
        return self();
    }

    public R a(androidx.fragment.app.Fragment fragment) {
        tag = fragment;
        return self();
    }

    public R a(Dialog dialog) {
        tag = dialog;
        return self();
    }

    public R a(View view) {
        tag = view;
        return self();
    }

    public R a(Context context) {
        tag = context;
        return self();
    }

    /** api(IRequestApi) */
    public R a(d.f.a.i.a api) {
        this.api = api;
        return self();
    }

    public R api(IRequestApi api) {
        this.api = api;
        return self();
    }

    /** The app also names the api setter request(..). */
    public R request(IRequestApi api) {
        return api(api);
    }

    /** request(OnHttpListener): sends the request. */
    public void a(d.f.a.j.d_2 callback) {
        send(callback);
    }

    public void request(d.f.a.j.d_2 callback) {
        send(callback);
    }

    /** Whether the response is saved to a file instead of read by the handler (DownloadRequest). */
    protected boolean saves(Type type) {
        return false;
    }

    protected Object save(Response response) throws Exception {
        throw new UnsupportedOperationException();
    }

    protected void send(final d.f.a.j.d_2 callback) {
        final Type type = typeOf(callback);
        final c_2 handler = d.f.a.b.i().getHandler();
        final Call call;
        try {
            call = d.f.a.b.i().a().newCall(build());
        } catch (final Exception e) {
            onMain(() -> {
                if (alive()) {
                    callback.a(mapped(handler, e));
                }
            });
            return;
        }
        onMain(() -> {
            if (handler != null) {
                handler.a(context, call);
            }
            callback.a(call);
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                onMain(() -> finish(callback, handler, call, null, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result = null;
                Exception error = null;
                try {
                    if (saves(type)) {
                        result = save(response);
                    } else if (handler != null) {
                        result = handler.a(context, response, type);
                    } else {
                        result = plain(response, type);
                    }
                } catch (Exception e) {
                    error = e;
                }
                if (result != response) {
                    response.close();
                }
                final Object r = result;
                final Exception x = error;
                onMain(() -> finish(callback, handler, call, r, x));
            }
        });
    }

    private void finish(d.f.a.j.d_2 callback, c_2 handler, Call call, Object result, Exception error) {
        if (!alive()) {
            return;
        }
        try {
            if (error == null) {
                callback.b(result);
            } else {
                callback.a(mapped(handler, error));
            }
        } finally {
            callback.b(call);
            if (handler != null) {
                handler.b(context, call);
            }
        }
    }

    private Exception mapped(c_2 handler, Exception e) {
        if (handler == null) {
            return e;
        }
        try {
            Exception mapped = handler.a(context, e);
            return mapped != null ? mapped : e;
        } catch (RuntimeException failed) {
            return e;
        }
    }

    private boolean alive() {
        Object owner = tag instanceof Activity ? tag : context;
        return !(owner instanceof Activity) || !((Activity) owner).isDestroyed();
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (a.class) {
            if (main == null) {
                main = new Handler(Looper.getMainLooper());
            }
        }
        main.post(r);
    }

    /** Used only when no handler is registered: String, Response, or JSON read by Gson. */
    private static Object plain(Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new ResponseException("HTTP " + response.code(), response);
        }
        if (type == Response.class) {
            return response;
        }
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        return type == String.class ? text : GSON.fromJson(text, type);
    }

    /** The type argument of the callback's class (e.g. ApiResult<UserInfo>), Object if none. */
    static Type typeOf(Object callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type found = argument(c.getGenericSuperclass());
            for (Type i : c.getGenericInterfaces()) {
                if (found == null) {
                    found = argument(i);
                }
            }
            if (found != null) {
                return found;
            }
        }
        return Object.class;
    }

    private static Type argument(Type t) {
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            if (d.f.a.j.d_2.class.isAssignableFrom((Class<?>) p.getRawType())) {
                Type arg = p.getActualTypeArguments()[0];
                return arg instanceof TypeVariable ? null : arg;
            }
        }
        return null;
    }

    private Request build() {
        if (!(api instanceof d.f.a.i.a)) {
            throw new IllegalStateException("no request api (d.f.a.i.a) was set: " + api);
        }
        String path = ((d.f.a.i.a) api).a();
        g_2 server = d.f.a.b.i().getServer();
        String url;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url = path;
        } else if (server == null) {
            throw new IllegalStateException("no server set: call d.f.a.b.i().a(g_2)");
        } else {
            url = server.a() + (server.getPath() == null ? "" : server.getPath()) + path;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("not a URL: " + url);
        }
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, Object> common = d.f.a.b.i().getParams();
        synchronized (common) {
            params.putAll(common);
        }
        params.putAll(fields(api));

        Request.Builder request = new Request.Builder().tag(tag);
        if ("GET".equals(method())) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (!(e.getValue() instanceof File)) {
                    query.addQueryParameter(e.getKey(), text(e.getValue()));
                }
            }
            return request.url(query.build()).get().build();
        }
        boolean files = false;
        for (Object v : params.values()) {
            files |= v instanceof File;
        }
        RequestBody body;
        if (files) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    if (!file.isFile()) {
                        continue; // a file that isn't there is left out, like an unset field
                    }
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(e.getKey(), text(e.getValue()));
                }
            }
            body = multipart.build();
        } else if (server != null && server.getType() == BodyType.JSON) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(params));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), text(e.getValue()));
            }
            body = form.build();
        }
        return request.url(httpUrl).post(body).build();
    }

    /** The bean's own fields by name: not static, not transient, not synthetic, not null. */
    private static Map<String, Object> fields(Object bean) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.getName().contains("$") || out.containsKey(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(bean);
                    if (v != null) {
                        out.put(f.getName(), v);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    private static String text(Object v) {
        return v instanceof CharSequence || v instanceof Number || v instanceof Boolean || v instanceof Character
                ? String.valueOf(v) : GSON.toJson(v);
    }
}
