/*
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 (any free port) that answers
 * the handlers registered with it, keeping its data in memory (store). start() sets the system
 * property "myjjoobb.server" to its base URL, which the app's HTTP client (d.f.a.b) uses for every
 * host ending in ".example".
 *
 * Routes: register(path, action, handler) for the "*.ashx" handlers chosen by an "action"
 * parameter; register(path, handler) for plain API paths. Paths match without the leading slash
 * and ignoring case; an unknown path or action answers 404. A handler gets the request's
 * parameters (query string, url-encoded or JSON body, text parts of multipart) and returns the
 * response body (JSON; see ApiReply). An uploaded file part is kept in store.files and its
 * parameter holds the path the server serves it under ("/upload/<id>.<ext>"). host() names the
 * host that the app wrote for the request (the clients send it as X-Forwarded-Host).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServerStandIn {

    public static final String PROPERTY = "myjjoobb.server";

    /** Answers one path (and action): gets the parameters, returns the response body. */
    public interface Handler {
        String handle(Map<String, String> params) throws Exception;
    }

    private static ServerStandIn running;

    /** The in-memory data the handlers share. */
    public final Store store = new Store();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** The host that the app named for the request that this thread serves (its X-Forwarded-Host), or null */
    private final ThreadLocal<String> host = new ThreadLocal<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private ServerStandIn(HttpServer http) {
        this.http = http;
        // One thread: handlers run one at a time, so the store needs no further locking.
        this.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** The host that the app named for the request being served ("jobapp.example", "app.server.example"), or null. */
    public String host() {
        return host.get();
    }

    /** Starts the server once per JVM (returns the running one if started) and sets the property. */
    public static synchronized ServerStandIn start() {
        if (running == null) {
            try {
                running = new ServerStandIn(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Started from a daemon thread, the server's dispatcher thread is a daemon too, so the
            // server never keeps the JVM alive on its own.
            Thread starter = new Thread(running.http::start, "server-stand-in-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The app's actions, one class per area, each registering its paths and actions.
            // (each area adds its line here)
            RedPacketActions.register(running);
            OldSocialActions.register(running);
            CompanyActions.register(running);
            OldCompanyActions.register(running);
            JobsActions.register(running);
            ResumeActions.register(running);
            OldAccountActions.register(running);
            AccountActions.register(running);
            OldJobsActions.register(running);
        }
        System.setProperty(PROPERTY, running.url());
        return running;
    }

    /** The running server, or null. */
    public static synchronized ServerStandIn get() {
        return running;
    }

    /** Stops the server and clears the property, so app requests fail fast again. */
    public void stop() {
        synchronized (ServerStandIn.class) {
            http.stop(0);
            executor.shutdownNow();
            if (running == this) {
                running = null;
                System.clearProperty(PROPERTY);
            }
        }
    }

    /** Base URL, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** For an "*.ashx" handler: path such as "Person/PersonHandler.ashx", action such as "login". */
    public ServerStandIn register(String path, String action, Handler handler) {
        routes.put(key(path, action), handler);
        return this;
    }

    /** For a plain API path such as "user/info"; on an "*.ashx" path it answers every action not registered. */
    public ServerStandIn register(String path, Handler handler) {
        routes.put(key(path, null), handler);
        return this;
    }

    private static String key(String path, String action) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        p = p.toLowerCase(Locale.ROOT);
        return action == null ? p : p + "#" + action.toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] file = store.files.get(path);
            if (file != null) {
                reply(exchange, 200, "application/octet-stream", file);
                return;
            }
            Map<String, String> params = params(exchange);
            host.set(exchange.getRequestHeaders().getFirst("X-Forwarded-Host"));
            String action = params.get("action");
            Handler handler = action == null ? null : routes.get(key(path, action));
            if (handler == null) {
                handler = routes.get(key(path, null));
            }
            if (handler == null) {
                String what = path + (action == null ? "" : " action=" + action);
                System.err.println("server stand-in: 404 " + what);
                reply(exchange, 404, "application/json; charset=utf-8",
                        ("{\"error\":\"not found: " + what.replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = handler.handle(params);
            reply(exchange, 200, "application/json; charset=utf-8", (body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (body.length == 0) {
            return params;
        }
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), params);
            }
        } else if (type.contains("json")) {
            Map<String, Object> json = new Gson().fromJson(new String(body, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            if (json != null) {
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    params.put(e.getKey(), e.getValue() instanceof String || e.getValue() == null
                            ? (String) e.getValue() : new Gson().toJson(e.getValue()));
                }
            }
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decodeForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private void multipart(byte[] body, String boundary, Map<String, String> params) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            int headersEnd = indexOf(body, blank, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + blank.length);
            if (next < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + blank.length;
            int dataEnd = Math.max(dataStart, next - 2); // before the CRLF that precedes the delimiter
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher filename = FILENAME.matcher(headers);
                if (filename.find()) {
                    params.put(name.group(1), store.putFile(filename.group(1), Arrays.copyOfRange(body, dataStart, dataEnd)));
                } else {
                    params.put(name.group(1), new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server and prints its URL; it runs until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().url());
        Thread.currentThread().join();
    }
}
