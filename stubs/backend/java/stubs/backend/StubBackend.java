/*
 * The stand-in backend (not part of the app): one small HTTP server on localhost that serves the
 * endpoints the app's Retrofit interfaces call, from the data set in stubs/backend/data, and keeps
 * what the app changes (accounts, tokens, lists, ratings, comments, positions, uploads...) in
 * memory for as long as it runs. Every service of the app (svod-be, comments, lists, notify,
 * ratings, wtc, auth, business, aws) is served on the same port at the root path; only the lists
 * service is reached under another host name (127.0.0.1 instead of localhost), because the home
 * feed tells its rows apart by host. The live chat (socket.io and its REST calls) has a port of its
 * own, chatUrl() (the next port when one is given, else a free one), which answers every other
 * route too.
 *
 * In a test:   StubBackend backend = StubBackend.start(0); ... backend.url() ... backend.stop();
 * From a shell: java -cp <test class path> stubs.backend.StubBackend [port]
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubBackend {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final long HOUR = 3_600_000L, DAY = 24 * HOUR;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final JsonObject data;
    /** Start time: the data set's relative dates ("days ago", "in hours") count from here. */
    final long t0 = System.currentTimeMillis();
    final String base, listsBase;
    final Catalog catalog;
    final Accounts accounts;
    final Community community;
    final Chat chat;
    boolean verbose;

    private StubBackend(int port, Path dataDir) throws IOException {
        data = new JsonObject();
        for (String name : new String[]{"catalog", "users"}) {
            JsonObject part = JsonParser.parseString(Files.readString(dataDir.resolve(name + ".json"))).getAsJsonObject();
            part.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + port() + "/";
        listsBase = "http://127.0.0.1:" + port() + "/";
        catalog = new Catalog(this, data);
        accounts = new Accounts(this, data);
        community = new Community(this, data);
        catalog.routes();
        accounts.routes();
        community.routes();
        chat = new Chat(this, data);
        chat.routes();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        chat.start(port == 0 ? 0 : port + 1);
    }

    /** Starts the backend on the given port (0 picks a free one) with a fresh copy of the data set. */
    public static StubBackend start(int port) {
        try {
            return new StubBackend(port, dataDir());
        } catch (IOException e) {
            throw new IllegalStateException("Unable to start the stand-in backend", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.verbose = true;
        System.out.println("Stand-in backend on " + backend.url() + " (lists service on " + backend.listsUrl() + ", chat on " + backend.chatUrl() + ")");
        Thread.currentThread().join();
    }

    /** Base URL of every service but lists, ending in "/". */
    public String url() {
        return base;
    }

    /** Base URL of the lists service (watchlist): the same server under another host name. */
    public String listsUrl() {
        return listsBase;
    }

    /** Base URL of the live chat: its socket.io server (path /api/chat) and its REST calls, ending in "/". */
    public String chatUrl() {
        return "http://localhost:" + chat.port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The live data set (both JSON files merged); a test may change it, e.g. app_versions. */
    public JsonObject data() {
        return data;
    }

    /** Makes every access token issued so far expire, so the app's next call gets a 401. */
    public synchronized void expireAccessTokens() {
        accounts.expireAccessTokens();
    }

    /** The push tokens the app registered for a user (POST api/v2/my/fcm_instances). */
    public synchronized Set<String> pushTokens(String username) {
        return community.pushTokens(accounts.byLogin(username));
    }

    public void stop() {
        chat.stop();
        server.stop(0);
        executor.shutdownNow();
    }

    private static Path dataDir() {
        String given = System.getProperty("stub.backend.data");
        if (given != null) {
            return Paths.get(given);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/backend/data");
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/backend/data not found; set -Dstub.backend.data");
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, String[] pattern, Handler handler) {
    }

    /** Pattern segments: "*" takes one segment, a trailing "**" takes the rest. */
    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply = reply(new Req(this, exchange));
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        }
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(reply.body);
            }
        }
    }

    /** The reply to a request on either port: its route's result, or the error it failed with. */
    Reply reply(Req req) {
        try {
            synchronized (this) {
                return dispatch(req);
            }
        } catch (Fail f) {
            return new Reply(f.status, "application/json", GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            if (verbose) {
                e.printStackTrace();
            }
            return new Reply(500, "application/json", GSON.toJson(err("server_error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Reply dispatch(Req r) throws Exception {
        boolean pathFound = false;
        for (Route route : routes) {
            List<String> params = match(route.pattern, r.segments);
            if (params == null) {
                continue;
            }
            pathFound = true;
            if (!route.method.equals(r.method) && !(route.method.equals("GET") && r.method.equals("HEAD"))) {
                continue;
            }
            r.params = params;
            Object result = route.handler.handle(r);
            return result instanceof Reply reply ? reply : Reply.json(200, result == null ? new JsonObject() : (JsonElement) result);
        }
        throw new Fail(pathFound ? 405 : 404, pathFound ? "method_not_allowed" : "not_found", "No route for " + r.method + " /" + String.join("/", r.segments));
    }

    private static List<String> match(String[] pattern, List<String> segments) {
        List<String> params = new ArrayList<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("**")) {
                if (segments.size() <= i) {
                    return null;
                }
                params.add(String.join("/", segments.subList(i, segments.size())));
                return params;
            }
            if (i >= segments.size()) {
                return null;
            }
            if (pattern[i].equals("*")) {
                params.add(segments.get(i));
            } else if (!pattern[i].equals(segments.get(i))) {
                return null;
            }
        }
        return pattern.length == segments.size() ? params : null;
    }

    // ---- requests and replies ----

    static final class Req {
        final StubBackend backend;
        final String method;
        final List<String> segments = new ArrayList<>();
        final Map<String, List<String>> query;
        final Map<String, String> headers = new HashMap<>();
        final byte[] body;
        List<String> params = List.of();
        private Map<String, List<String>> form;
        private JsonObject json;

        Req(StubBackend backend, HttpExchange exchange) throws IOException {
            this(backend, exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery(),
                    firstValues(exchange.getRequestHeaders()), body(exchange));
        }

        /** A request from its parts: raw (encoded) path and query, header names in any case. */
        Req(StubBackend backend, String method, String rawPath, String rawQuery, Map<String, String> headers, byte[] body) {
            this.backend = backend;
            this.method = method;
            for (String s : rawPath.split("/")) {
                if (!s.isEmpty()) {
                    segments.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
                }
            }
            query = parseForm(rawQuery);
            headers.forEach((k, v) -> this.headers.put(k.toLowerCase(Locale.ROOT), v));
            this.body = body;
        }

        private static Map<String, String> firstValues(Map<String, List<String>> headers) {
            Map<String, String> first = new HashMap<>();
            headers.forEach((k, v) -> first.put(k, v.get(0)));
            return first;
        }

        private static byte[] body(HttpExchange exchange) throws IOException {
            try (InputStream in = exchange.getRequestBody()) {
                return in.readAllBytes();
            }
        }

        String param(int i) {
            return params.get(i);
        }

        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
        }

        List<String> qs(String name) {
            return query.getOrDefault(name, List.of());
        }

        int intQ(String name, int fallback) {
            try {
                String v = q(name);
                return v == null ? fallback : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A field of a form-encoded body, or failing that of the query. */
        String form(String name) {
            if (form == null) {
                form = parseForm(new String(body, StandardCharsets.UTF_8));
            }
            List<String> values = form.getOrDefault(name, query.get(name));
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(400, "bad_request", "The request body is not JSON.");
                }
            }
            return json;
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** The signed-in user; a missing, unknown or expired bearer token is a 401. */
        JsonObject user() {
            JsonObject user = optUser();
            if (user == null) {
                throw new Fail(401, "invalid_token", "Sign in to continue.");
            }
            return user;
        }

        /** The signed-in user or null without a bearer token; a bad token is still a 401. */
        JsonObject optUser() {
            String auth = header("Authorization");
            if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                return null;
            }
            JsonObject user = backend.accounts.userOfAccessToken(auth.substring(7).trim());
            if (user == null) {
                throw new Fail(401, "invalid_token", "The access token is invalid or has expired.");
            }
            return user;
        }
    }

    static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An error reply in the shape the app decodes (ErrorResponse: error, errors, error_description). */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, String error, String description) {
            this(status, err(error, description));
        }

        Fail(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }

        /** 422 with one message per field, e.g. {"email": ["has already been taken"]}. */
        static Fail invalid(Map<String, List<String>> errors) {
            JsonObject body = err("unprocessable_entity", errors.entrySet().stream()
                    .map(e -> Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1).replace('_', ' ') + " " + e.getValue().get(0))
                    .reduce((a, b) -> a + ", " + b).orElse(""));
            body.add("errors", GSON.toJsonTree(errors));
            return new Fail(422, body);
        }
    }

    static JsonObject err(String error, String description) {
        return o("error", error, "error_description", description, "message", description);
    }

    // ---- small JSON and time helpers ----

    static JsonObject o(Object... keysAndValues) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            obj.add((String) keysAndValues[i], j(keysAndValues[i + 1]));
        }
        return obj;
    }

    static JsonElement j(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement e) {
            return e;
        } else if (v instanceof String s) {
            return new JsonPrimitive(s);
        } else if (v instanceof Number n) {
            return new JsonPrimitive(n);
        } else if (v instanceof Boolean b) {
            return new JsonPrimitive(b);
        } else if (v instanceof Iterable<?> it) {
            JsonArray a = new JsonArray();
            it.forEach(x -> a.add(j(x)));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static String str(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            array.getAsJsonArray().forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static long parseIso(String iso) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(iso).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String uuid(String kind, String key) {
        return UUID.nameUUIDFromBytes((kind + ":" + key).getBytes(StandardCharsets.UTF_8)).toString();
    }

    static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static List<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
