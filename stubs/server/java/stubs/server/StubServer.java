// Stand-in replacement of the app's backend for local runs and tests: a small working HTTP server
// on 127.0.0.1 with in-memory state, seeded from the class-path resources /seed/*.json.
//
// Listeners: the REST API on 127.0.0.1:18080 under /api/ (system property stub.api.port), the "bot"
// host on 127.0.0.1:18081 (stub.bot.port); 18082 (stub.hub.port) is kept for the chat hub, which
// lives elsewhere and is not started here.
//
// Paths chosen for the calls that have no Retrofit interface yet (relative to .../api/):
//   POST   v7.0/adverts/search                 SearchConfigurationModel -> ApiModel<SearchResultsResponse>
//                                               (pageNumber/pageSize read from searchConfiguration or the body;
//                                               with the identity cookie: isViewed set, lastPropertySearch kept)
//   GET    v7.0/adverts/{id}?cultureId=        -> ApiModel<Advert>
//   GET    v7.0/adverts/{id}/popularity        -> ApiModel<AdvertPopularityStats>
//   POST   v7.0/adverts/{id}/visit?cultureId=  -> no body (counts a visit; with the cookie, marks it viewed)
//   GET    v7.0/availableapiversions           -> ApiModel<List<String>> ["7.0"]
// Also served: GET photos/{n}.png (the adverts' pictures), GET v7.0/maps/{country|region}/{advertId} (HTML).
//
// Bodies are {httpStatusCode, message, result}; calls returning Response<Void> answer 204; the
// call token (GET v7.0/callstwilio) is a bare JSON string. Errors are application/problem+json
// {type, title, status}: 400 bad-request (also a wrong password or a bad search), 400
// invalid-phone-number, 400 incorrect-code, 401 unauthorized (no or unknown
// "Cookie: .AspNet.SharedCookie=<token>" on visitors/registered/* and visitors/delete), 404
// not-found (also an alert with a push trigger while the visitor has no device), 409 conflict
// (device or alert already there, phone taken), 429 too-many-requests (more than 5 codes in 10 min).
//
// Outages, switched only by tests and cleared by reset(): failWith(503) answers every API call with
// 503 service-unavailable (a maintenance), failWith(500) with 500 server-error, until failWith(0);
// reachable(false) closes the API listener (connections refused, as offline) until reachable(true).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer running;

    private final int apiPort = Integer.getInteger("stub.api.port", 18080);
    private final int botPort = Integer.getInteger("stub.bot.port", 18081);
    private final Store store = new Store(apiBaseUrl());
    private final Router apiRoutes = new Router(), botRoutes = new Router();
    private HttpServer api;
    private volatile int failWith;

    /** Starts the listeners once per JVM and returns the running instance. */
    public static synchronized StubServer start() {
        if (running == null) {
            StubServer s = new StubServer();
            onDaemon(() -> {
                s.api = s.listen(s.apiPort, "/api/", s.apiRoutes, true);
                s.listen(s.botPort, "/", s.botRoutes, false);
            });
            running = s;
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println("Stub backend: " + s.apiBaseUrl() + " and bot " + s.botBaseUrl());
        Thread.currentThread().join();
    }

    /** Runs [action] on a daemon thread, so that the listeners it starts have daemon threads and never keep the JVM alive. */
    private static void onDaemon(Listening action) {
        IOException[] failure = new IOException[1];
        Thread starter = new Thread(() -> {
            try {
                action.run();
            } catch (IOException ex) {
                failure[0] = ex;
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) throw new IllegalStateException("stub server could not listen", failure[0]);
    }

    interface Listening {
        void run() throws IOException;
    }

    /** Tests only: every API call answers [status] as problem+json from now on (503 maintenance, 500 server error); 0 ends it. */
    public void failWith(int status) {
        failWith = status;
    }

    /** Tests only: closes the API listener (connections refused, as offline) or opens it again. */
    public synchronized void reachable(boolean up) {
        if (!up && api != null) {
            api.stop(0);
            api = null;
        } else if (up && api == null) {
            onDaemon(() -> api = listen(apiPort, "/api/", apiRoutes, true));
        }
    }

    private StubServer() {
        Api.routes(apiRoutes, store);
        apiRoutes.on("GET", "photos/{n}.png", c -> new Raw(200, "image/png", png(Integer.parseInt(c.path(1)))));
        botRoutes.on("POST", "mobile_update_advert", c -> {
            JsonObject b = c.body();
            String id = Json.need(b, "advert_id"), html = Json.need(b, "html").toLowerCase();
            Json.need(b, "source_url");
            boolean expired = html.contains("annonce expirée") || html.contains("annonce expiree") || html.contains("expired")
                    || html.contains("n'est plus disponible");
            if (expired && store.adverts.containsKey(id)) store.adverts.get(id).addProperty("isExpired", true);
            JsonObject r = new JsonObject();
            r.addProperty("is_expired", expired);
            return r;
        });
        botRoutes.on("POST", "user_feedback", c -> {
            JsonObject b = c.body();
            for (String k : List.of("advert_id", "source_listing_url", "visitor_phone")) Json.need(b, k);
            Api.record(store.botFeedbacks, b, null);
            return null;
        });
    }

    public int apiPort() {
        return apiPort;
    }

    public int botPort() {
        return botPort;
    }

    public static int hubPort() {
        return Integer.getInteger("stub.hub.port", 18082);
    }

    public String apiBaseUrl() {
        return "http://127.0.0.1:" + apiPort + "/api/";
    }

    public String botBaseUrl() {
        return "http://127.0.0.1:" + botPort + "/";
    }

    /** The last code sent to a phone, given as sent ("0612345678", French numbers) or as +E.164. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            Store.Code c = store.codes.get(phone);
            if (c == null) {
                JsonObject p = new JsonObject();
                p.addProperty("number", phone);
                p.addProperty("regionCode", "FR");
                try {
                    c = store.codes.get(Store.phone(p));
                } catch (Problem ex) {
                    return null;
                }
            }
            return c == null ? null : c.last;
        }
    }

    /** Contact requests (RequestContact bodies, plus visitorUuid and date). */
    public List<JsonObject> contacts() {
        return copy(store.contacts);
    }

    /** Feedback bodies sent to v7.0/feedbacks. */
    public List<JsonObject> feedbacks() {
        return copy(store.feedbacks);
    }

    /** Partner leads: {partner, body?, visitorUuid, date} for services/* calls. */
    public List<JsonObject> leads() {
        return copy(store.leads);
    }

    /** UserFeedback bodies sent to the bot host. */
    public List<JsonObject> botFeedbacks() {
        return copy(store.botFeedbacks);
    }

    /** VisitorUtm bodies. */
    public List<JsonObject> utms() {
        return copy(store.utms);
    }

    /** Forgets visitors, sessions, codes and logs, and reloads the seed; ends any outage. */
    public void reset() {
        failWith(0);
        reachable(true);
        synchronized (store) {
            store.load();
        }
    }

    private List<JsonObject> copy(List<JsonObject> log) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : log) out.add(o.deepCopy());
            return out;
        }
    }

    private HttpServer listen(int port, String prefix, Router routes, boolean wrap) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(prefix, ex -> serve(ex, prefix, routes, wrap));
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server-" + port);
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http;
    }

    private void serve(HttpExchange ex, String prefix, Router routes, boolean wrap) {
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            int status = 200;
            String type = "application/json; charset=utf-8";
            byte[] out;
            try {
                Object result;
                if (wrap && failWith != 0) throw new Problem(failWith, failWith == 503 ? "service-unavailable" : "server-error", "Outage switched on");
                synchronized (store) {
                    Call call = routes.call(ex.getRequestMethod(), ex.getRequestURI().getPath().substring(prefix.length()),
                            ex.getRequestURI().getRawQuery(), in, store.sessions.get(cookie(ex)));
                    result = call.route.handler().handle(call);
                }
                if (result == null) {
                    ex.sendResponseHeaders(204, -1);
                    return;
                }
                if (result instanceof Raw raw) {
                    status = raw.status();
                    type = raw.type();
                    out = raw.body();
                } else if (wrap) {
                    JsonObject model = new JsonObject();
                    model.addProperty("httpStatusCode", 200);
                    model.addProperty("message", "OK");
                    model.add("result", (JsonElement) result);
                    out = GSON.toJson(model).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Problem p) {
                status = p.status;
                type = "application/problem+json; charset=utf-8";
                JsonObject o = new JsonObject();
                o.addProperty("type", p.type);
                o.addProperty("title", p.getMessage());
                o.addProperty("status", p.status);
                out = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = ("{\"type\":\"server-error\",\"title\":\"" + e.getClass().getSimpleName() + "\",\"status\":500}").getBytes(StandardCharsets.UTF_8);
                type = "application/problem+json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : header.split(";"))
                if (part.trim().startsWith(".AspNet.SharedCookie=")) return part.trim().substring(".AspNet.SharedCookie=".length());
        return null;
    }

    /** A solid 8x6 PNG whose colour depends on n. */
    static byte[] png(int n) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 6; y++) {
                    z.write(0);
                    for (int x = 0; x < 8; x++) z.write(new byte[]{(byte) (40 + n * 97 % 200), (byte) (40 + n * 57 % 200), (byte) (40 + n * 29 % 200)});
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(png);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(d, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 6, 8, 2, 0, 0, 0});
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    interface Handler {
        /** Returns the result to send (a JsonElement, wrapped as ApiModel on the API host), a Raw reply, or null for 204. */
        Object handle(Call call);
    }

    record Route(String method, Pattern pattern, Handler handler) {
    }

    record Raw(int status, String type, byte[] body) {
    }

    static final class Router {
        private final List<Route> routes = new ArrayList<>();

        /** path: relative, with {name} for one path segment. */
        void on(String method, String path, Handler handler) {
            routes.add(new Route(method, Pattern.compile(path.replace(".", "\\.").replaceAll("\\{\\w+}", "([^/]+)")), handler));
        }

        Call call(String method, String path, String query, byte[] body, Store.Visitor visitor) {
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern().matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (r.method().equals(method)) return new Call(r, m, query, body, visitor);
            }
            throw pathKnown ? new Problem(405, "method-not-allowed", method + " not allowed on " + path) : Problem.notFound("No route " + path);
        }
    }

    static final class Call {
        final Route route;
        private final Matcher path;
        private final Map<String, String> query = new HashMap<>();
        private final byte[] body;
        private final Store.Visitor visitor;

        Call(Route route, Matcher path, String query, byte[] body, Store.Visitor visitor) {
            this.route = route;
            this.path = path;
            this.body = body;
            this.visitor = visitor;
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) this.query.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String path(int group) {
            return path.group(group);
        }

        String query(String key) {
            return query.get(key);
        }

        JsonElement json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonNull()) throw Problem.bad("A JSON body is required");
                return e;
            } catch (JsonParseException ex) {
                throw Problem.bad("Malformed JSON body");
            }
        }

        JsonObject body() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw Problem.bad("A JSON object body is required");
            return e.getAsJsonObject();
        }

        /** The signed-in visitor, or a 401. */
        Store.Visitor visitor() {
            if (visitor == null) throw Problem.unauthorized();
            return visitor;
        }

        Store.Visitor visitorOrNull() {
            return visitor;
        }
    }
}
