package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's own server, the host that Url.HOST names (the code gives
 * https://203.0.113.10; RequestManager and the screens call it). It answers every path the app
 * calls, in the envelope com.calvevan.net.YunParser reads: success, code ("200000" on success,
 * "400001" for a missing or unknown authToken where the app sends one), message, data. The work is
 * done in memory (Store); the catalogue comes from catalogue.json beside this class. The outside
 * services behind the real server get plain stand-ins here (ThirdApi; Alipay/WeChat pay answer
 * unpaid); the SMS gateway is this server's log (System.out).
 *
 * Start it in-process with {@link #start(int)}: it sets the system property "calvevan.host",
 * which Url.HOST reads once, so start it before the app's classes load. Or run it alone:
 * {@code java server.AppServer 8080}.
 */
public final class AppServer {

    /** The system property Url.HOST is read from. */
    public static final String HOST_PROPERTY = "calvevan.host";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A small PNG served for every catalogue picture (/img/...). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGN4kOCAFTEMLQkAqvNgAe4thfAAAAAASUVORK5CYII=");

    private static AppServer running;

    private final HttpServer http;
    final String base;
    Store store;
    private final Map<String, Route> routes = new HashMap<>();

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(base);
        UserApi.register(this);
        ShopApi.register(this);
        MarketApi.register(this);
        ThirdApi.register(this);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Starts the server on 127.0.0.1 (port 0: a free port), sets the system property
     * "calvevan.host" to it and returns its base URL, "http://127.0.0.1:PORT". If it is already
     * running, returns the running one's URL.
     */
    public static synchronized String start(int port) {
        if (running == null) {
            try {
                running = new AppServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on port " + port, e);
            }
            System.setProperty(HOST_PROPERTY, running.base);
            System.out.println("[server] listening on " + running.base);
        }
        return running.base;
    }

    /** Forgets every member, order and log: the state of a fresh start, on the same port. */
    public static synchronized void reset() {
        AppServer server = require();
        synchronized (server) {
            server.store = new Store(server.base);
        }
    }

    /**
     * The version /market/appDownUrl/down announces ("1.0" at start) and the APK it offers at
     * /market/appDownUrl/app.apk (none at start: the download URL is then empty).
     */
    public static synchronized void setVersion(String version, byte[] apk) {
        AppServer server = require();
        synchronized (server) {
            server.store.version = version;
            server.store.apk = apk;
        }
    }

    /** The SMS code last sent to phone (as the log shows it), or null. */
    public static synchronized String smsCode(String phone) {
        AppServer server = require();
        synchronized (server) {
            String[] sent = server.store.sms.get(phone);
            return sent == null ? null : sent[1];
        }
    }

    /**
     * Marks an unpaid order paid with payType, as a pay provider's notice would on a phone. No
     * route calls it: on this server only a test pays an order outside the gold-rice account.
     */
    public static synchronized void paid(String orderCode, String payType) {
        AppServer server = require();
        synchronized (server) {
            server.store.paid(server.store.orders.get(orderCode), payType);
        }
    }

    private static AppServer require() {
        if (running == null) throw new IllegalStateException("server not started");
        return running;
    }

    // ---------------------------------------------------------------- routing

    /** One path's work: returns the envelope's data (or a Reply, or a Page), or throws Fail. */
    interface Api {
        Object handle(Req r);
    }

    private static final class Route {
        final boolean needsToken;
        final Api api;

        Route(boolean needsToken, Api api) {
            this.needsToken = needsToken;
            this.api = api;
        }
    }

    /** Paths where the app sends an authToken: without a known one they get "400001". */
    void route(String path, Api api) {
        routes.put(path, new Route(true, api));
    }

    /** Paths the app calls without a token. */
    void open(String path, Api api) {
        routes.put(path, new Route(false, api));
    }

    /** What a handler sees of a call: every parameter (query, form, JSON body) and the member. */
    static final class Req {
        final JsonObject params;
        final Store.Member me;

        Req(JsonObject params, Store.Member me) {
            this.params = params;
            this.me = me;
        }

        String text(String key) {
            JsonElement e = params.get(key);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int number(String key, int def) {
            try {
                return Integer.parseInt(text(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject object(String key) {
            JsonElement e = params.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** A refusal, answered with success false, this code and message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(String message) {
        return new Fail("500000", message);
    }

    /** Data with its own message, and any fields the app reads beside the envelope's. */
    static final class Reply {
        final Object data;
        final String message;
        final Map<String, Object> top = new LinkedHashMap<>();

        Reply(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    /** A plain (non-envelope) answer: a page, a picture, the APK. */
    static final class Page {
        final int status;
        final String type;
        final byte[] body;

        Page(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Page html(String title, String body) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                    + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
            return new Page(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    /** One page of a list (page numbers from 1), in the form the app reads: data.records. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        return map("records", slice(all, page, size), "total", all.size(), "size", size, "current", page);
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, new Page(200, "image/png", PNG));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, new Page(404, "text/plain; charset=utf-8", ("no such path " + path).getBytes(StandardCharsets.UTF_8)));
                return;
            }
            JsonObject p = new JsonObject();
            form(ex.getRequestURI().getRawQuery(), p);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && !body.trim().isEmpty()) {
                for (Map.Entry<String, JsonElement> e : GSON.fromJson(body, JsonObject.class).entrySet()) {
                    p.add(e.getKey(), e.getValue());
                }
            } else {
                form(body, p);
            }
            Object out;
            synchronized (this) {
                Store.Member me = store.byToken(ex.getRequestHeaders().getFirst("authToken"));
                if (route.needsToken && me == null) {
                    out = new Fail("400001", "登录已失效，请重新登录");
                } else {
                    try {
                        out = route.api.handle(new Req(p, me));
                    } catch (Fail f) {
                        out = f;
                    }
                }
            }
            if (out instanceof Page) {
                send(ex, (Page) out);
            } else {
                sendJson(ex, envelope(out));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, envelope(new Fail("500000", "服务器错误")));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(Object out) {
        JsonObject o = new JsonObject();
        if (out instanceof Fail) {
            Fail f = (Fail) out;
            o.addProperty("success", false);
            o.addProperty("code", f.code);
            o.addProperty("message", f.getMessage());
            o.add("data", JsonNull.INSTANCE);
            return o;
        }
        String message = "操作成功";
        if (out instanceof Reply) {
            Reply r = (Reply) out;
            message = r.message;
            for (Map.Entry<String, Object> e : r.top.entrySet()) o.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            out = r.data;
        }
        o.addProperty("success", true);
        o.addProperty("code", "200000");
        o.addProperty("message", message);
        o.add("data", out == null ? JsonNull.INSTANCE : out instanceof String ? new JsonPrimitive((String) out) : GSON.toJsonTree(out));
        return o;
    }

    private static void form(String text, JsonObject p) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.addProperty(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, new Page(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)));
    }

    private static void send(HttpExchange ex, Page page) throws IOException {
        ex.getResponseHeaders().set("Content-Type", page.type);
        ex.sendResponseHeaders(page.status, page.body.length == 0 ? -1 : page.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(page.body);
        }
    }
}
