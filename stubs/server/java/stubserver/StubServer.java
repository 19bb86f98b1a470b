/*
 * Stand-in for the app's backend server (the "patriarch" app API under /patriarch/app/, which can't
 * be had) and for the Qiniu upload host, built on the JDK's com.sun.net.httpserver and Gson.
 * The school's data comes from a JSON file given at the start (stubs/server/data/school.json by
 * default); changes live in memory. See stubs/server/README.md.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP side: routes POST form calls under {@link #PLATFORM} to the area classes
 * ({@link AccountApi}, {@link RecordApi}, {@link DayApi}, {@link FindApi}), wraps their results in
 * the app's envelope, and hands every other request to {@link Uploads}.
 * <p>In-process use (the app's tests): {@code StubServer.start(18080, Paths.get(StubServer.DEFAULT_DATA))},
 * then {@link #store()} for the test-only data API, and {@link #stop()} at the end.
 */
public final class StubServer {
    public static final String PLATFORM = "/patriarch/app";
    public static final String DEFAULT_DATA = "stubs/server/data/school.json";
    static final int OK = 20000, LOST_TOKEN = 40001, BAD_PARAM = 40003, NOT_ALLOWED = 40301, NOT_FOUND = 40400;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** What an endpoint does with one call; returns the envelope's data (a JsonElement, or null). */
    interface Api {
        Object run(Call call);
    }

    /** A refusal: sent as the envelope's code and message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static StubServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Uploads uploads;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();

    private StubServer(int port, Path dataFile) throws IOException {
        store = new Store(dataFile, "http://127.0.0.1:" + port);
        uploads = new Uploads(store);
        AccountApi.register(this, store);
        RecordApi.register(this, store);
        DayApi.register(this, store);
        FindApi.register(this, store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port with the given data file; a running one is stopped first. */
    public static synchronized StubServer start(int port, Path dataFile) throws IOException {
        stop();
        running = new StubServer(port, dataFile);
        Store.log("listening on http://127.0.0.1:" + port + " with " + dataFile);
        return running;
    }

    /** Stops the server started last, if any. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** The data of this server, with the plain Java API that tests use. */
    public Store store() {
        return store;
    }

    /** An endpoint that needs the user's token. */
    void on(String path, Api api) {
        routes.put(path, api);
    }

    /** An endpoint that is called before login. */
    void open(String path, Api api) {
        routes.put(path, api);
        open.put(path, true);
    }

    /** Args: [data file] [port]; the port defaults to the one of "base" in src/main/assets/hosts.json. */
    public static void main(String[] args) throws IOException, InterruptedException {
        Path data = Paths.get(args.length > 0 ? args[0] : DEFAULT_DATA);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : basePort(Paths.get("src/main/assets/hosts.json"));
        start(port, data);
        Thread.currentThread().join();
    }

    static int basePort(Path hostsJson) throws IOException {
        for (JsonElement env : JsonParser.parseString(Files.readString(hostsJson)).getAsJsonArray()) {
            for (JsonElement host : env.getAsJsonObject().getAsJsonArray("hosts")) {
                if ("base".equals(host.getAsJsonObject().get("key").getAsString())) {
                    return URI.create(host.getAsJsonObject().get("value").getAsString()).getPort();
                }
            }
        }
        throw new IOException("no base host in " + hostsJson);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith(PLATFORM + "/")) {
                api(ex, path.substring(PLATFORM.length()), body);
            } else {
                uploads.handle(ex, path, body);
            }
        } catch (RuntimeException | IOException e) {
            Store.log("failed " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "application/json", "{\"error\":\"server error\"}".getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        Call call = new Call(ex, body, store);
        JsonObject env = new JsonObject();
        int code = OK;
        String message = "success";
        Object data = null;
        try {
            Api api = routes.get(path);
            if (api == null) {
                throw new ApiError(NOT_FOUND, "接口不存在: " + path);
            }
            synchronized (store) {
                call.me = store.personByToken(call.token);
                if (call.me == null && !open.containsKey(path)) {
                    throw new ApiError(LOST_TOKEN, "登录已失效，请重新登录");
                }
                data = api.run(call);
            }
        } catch (ApiError e) {
            code = e.code;
            message = e.getMessage();
            data = null;
        }
        env.addProperty("code", code);
        env.addProperty("message", message);
        env.add("data", data == null ? null : GSON.toJsonTree(data));
        // type 100: nothing shown for a success (the app shows its own texts); 102: the message is toasted
        JsonObject validation = new JsonObject();
        validation.addProperty("type", code == OK ? 100 : 102);
        env.add("validation", validation);
        Store.log(ex.getRequestMethod() + " " + PLATFORM + path + " " + call.params + " -> " + code
                + (code == OK ? "" : " " + message));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8), null);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes, Map<String, String> headers)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) {
            headers.forEach(ex.getResponseHeaders()::set);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One API call: its form parameters (query string and form body), headers and caller. */
    static final class Call {
        final Map<String, String> params = new HashMap<>();
        final Headers headers;
        final String token;
        final String baseUrl;
        final Store store;
        JsonObject me;

        Call(HttpExchange ex, byte[] body, Store store) {
            this.store = store;
            headers = ex.getRequestHeaders();
            token = headers.getFirst("accesstoken");
            String host = headers.getFirst("Host");
            baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = headers.getFirst("Content-Type");
            if (type == null || !type.startsWith("multipart/")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        static void parseForm(String form, Map<String, String> into) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** The value sent, or "" when it is absent. */
        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** The number sent, or def when it is absent, empty or not a number. */
        long num(String key, long def) {
            try {
                return Long.parseLong(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A number the endpoint can't do without. */
        long need(String key) {
            long v = num(key, Long.MIN_VALUE);
            if (v == Long.MIN_VALUE) {
                throw new ApiError(BAD_PARAM, "缺少参数 " + key);
            }
            return v;
        }

        /** A text the endpoint can't do without. */
        String needText(String key, String message) {
            String v = str(key);
            if (v.isEmpty()) {
                throw new ApiError(BAD_PARAM, message);
            }
            return v;
        }

        long myId() {
            return Store.l(me, "personId");
        }
    }
}
