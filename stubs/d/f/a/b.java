/*
 * Stand-in for the EasyHttp configuration (EasyConfig), under the obfuscated name the app calls:
 * one shared OkHttp client, the server the requests go to, the handler that reads the responses
 * and the parameters sent with each request.
 *
 * The client keeps every request on this machine: a request to a host ending in ".example" goes to
 * the address in the system property "myjjoobb.server" (the server stand-in, e.g.
 * http://127.0.0.1:PORT; scheme, host and port replaced, path and query kept, the host named in
 * the header X-Forwarded-Host), and fails at once
 * with an IOException while that property is unset. Requests to any other host than loopback fail
 * the same way.
 */
package d.f.a;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import d.f.a.i.c_2;
import d.f.a.i.g_2;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class b {

    /** System property naming the server stand-in's base URL. */
    public static final String SERVER_PROPERTY = "myjjoobb.server";

    private static final b INSTANCE = new b();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(b::local)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private final HashMap<String, Object> params = new HashMap<>();
    private volatile g_2 server;
    private volatile c_2 handler;

    private b() {
    }

    /** getInstance */
    public static b i() {
        return INSTANCE;
    }

    /** getClient */
    public OkHttpClient a() {
        return client;
    }

    /** setServer: the host (and path) that request paths are appended to. */
    public b a(g_2 server) {
        this.server = server;
        return this;
    }

    /** setHandler: reads every response and maps every failure (the app's ResponseConverter). */
    public b a(c_2 handler) {
        this.handler = handler;
        return this;
    }

    /** setParams: the common parameters sent with every request. */
    public b b(HashMap<String, Object> commonParams) {
        synchronized (params) {
            params.clear();
            if (commonParams != null) {
                params.putAll(commonParams);
            }
        }
        return this;
    }

    /** The common parameters (the live map; lock on it to read it from another thread). */
    public HashMap<String, Object> getParams() {
        return params;
    }

    public g_2 getServer() {
        return server;
    }

    public c_2 getHandler() {
        return handler;
    }

    /**
     * For tests: waits until the client has no queued or running call (their results are then
     * posted to the main looper), or until the timeout. Returns whether it became idle.
     */
    public boolean awaitIdle(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Sends ".example" hosts to the server stand-in; lets only loopback through otherwise. */
    private static Response local(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        if (host.endsWith(".example")) {
            String target = System.getProperty(SERVER_PROPERTY);
            HttpUrl base = target == null ? null : HttpUrl.parse(target.trim());
            if (base == null) {
                throw new IOException("no server for " + host + ": system property " + SERVER_PROPERTY
                        + (target == null ? " is unset" : " is not a URL: " + target));
            }
            HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            request = request.newBuilder().url(url).header("X-Forwarded-Host", host).build();
        } else if (!host.equals("localhost") && !host.startsWith("127.") && !host.equals("::1")) {
            throw new IOException("request to " + host + " refused: no request leaves this machine");
        }
        return chain.proceed(request);
    }
}
