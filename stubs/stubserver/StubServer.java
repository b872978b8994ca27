// Stand-in for the app's backend, the server that service/WebService.kt, legacy/Web.java and
// data/remote call: an HTTP server on a free localhost port that keeps its data in memory and
// answers each call from what was sent before. The app reaches it through App.server (system
// property futplayers.server), and the place search through App.placesServer (futplayers.places).
// Endpoints live in the *Routes classes, one per area of the app.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import stubs.CityTable;

public final class StubServer {

    /** legacy/Web.java's base path of the API. */
    public static final String API = "/futservice/api";
    /** The base path of the pictures: IMAGES + "/players/" + name, IMAGES + "/teams/" + name. */
    public static final String IMAGES = "/FutImages/upload";
    /** App.formatDate: every date the server sends or reads. */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final long TOKEN_LIFE_MS = 24L * 60 * 60 * 1000;

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        /** The path's {name} values, or null when the method or path differ. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != pattern.length) return null;
            Map<String, String> values = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (pattern[i].startsWith("{")) values.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
                else if (!pattern[i].equalsIgnoreCase(path[i])) return null;
            }
            return values;
        }
    }

    public final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final JsonArray classifierTypes;
    private final JsonArray countries = new JsonArray();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer http;

    private StubServer() throws IOException {
        try (InputStream in = resource("data/classifiers.json")) {
            classifierTypes = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        Map<String, JsonObject> byCountry = new LinkedHashMap<>();
        for (CityTable.City row : CityTable.all()) {
            JsonObject country = byCountry.computeIfAbsent(row.country, name -> {
                JsonObject c = new JsonObject();
                c.addProperty("id", byCountry.size() + 1);
                c.addProperty("name", name);
                c.addProperty("nick", row.countryCode);
                c.add("collectionCity", new JsonArray());
                countries.add(c);
                return c;
            });
            JsonObject city = new JsonObject();
            city.addProperty("id", row.id);
            city.addProperty("countryId", country.get("id").getAsLong());
            city.addProperty("name", row.name);
            country.getAsJsonArray("collectionCity").add(city);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        SessionRoutes.register(this);
        NotificationRoutes.register(this);
        HomeRoutes.register(this);
        MatchRoutes.register(this);
        FriendlyRoutes.register(this);
        TeamRoutes.register(this);
        ProfileRoutes.register(this);
        AccountRoutes.register(this);
    }

    /** Starts a server with empty stores on a free localhost port. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    /** The address to give App.server, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Adds an endpoint; pattern is a path from the root with {name} segments, matched ignoring case. */
    public void route(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    /** Adds an endpoint under API; auth: only a bearer token issued by /user/login gets through. */
    public void api(String method, String path, boolean auth, Handler handler) {
        route(method, API + path, auth, handler);
    }

    /** The rows of one kind ("users", "players", "teams", ...); all stores share one id sequence. */
    public synchronized Store store(String name) {
        return stores.computeIfAbsent(name, n -> new Store(ids));
    }

    public synchronized JsonArray classifierTypes() {
        return classifierTypes.deepCopy();
    }

    /** The classifier with this id from data/classifiers.json, or null. */
    public synchronized JsonObject classifier(long id) {
        for (JsonElement type : classifierTypes)
            for (JsonElement c : type.getAsJsonObject().getAsJsonArray("collectionClassifier"))
                if (c.getAsJsonObject().get("id").getAsLong() == id) return c.getAsJsonObject().deepCopy();
        return null;
    }

    public synchronized JsonArray countries() {
        return countries.deepCopy();
    }

    public synchronized void saveImage(String kind, String name, byte[] bytes) {
        images.put(kind + "/" + name, bytes);
    }

    public synchronized byte[] image(String kind, String name) {
        return images.get(kind + "/" + name);
    }

    /** A new token row {id, userId, token, expiration} for the user, as /user/login answers it. */
    public synchronized JsonObject issueToken(long userId) {
        JsonObject token = new JsonObject();
        token.addProperty("userId", userId);
        token.addProperty("token", UUID.randomUUID().toString());
        token.addProperty("expiration", date(new Date(System.currentTimeMillis() + TOKEN_LIFE_MS)));
        return store("tokens").add(token);
    }

    /** The user id of an issued, unexpired token in an "Authorization: bearer ..." header, or null. */
    synchronized Long tokenUser(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "bearer ", 0, 7)) return null;
        String value = authorization.substring(7).trim();
        JsonObject token = store("tokens").first(t -> value.equals(str(t, "token")));
        if (token == null || gson.fromJson(token.get("expiration"), Date.class).before(new Date())) return null;
        return num(token, "userId");
    }

    public String date(Date date) {
        return gson.toJson(date).replace("\"", "");
    }

    /** A string field, "" when missing or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A number field, 0 when missing or null. */
    public static long num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String[] path = exchange.getRequestURI().getRawPath().split("/");
            Route route = null;
            Map<String, String> values = null;
            for (Route r : routes) {
                if ((values = r.match(exchange.getRequestMethod(), path)) != null) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                System.err.println("stub server: no route for " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
                reply = Reply.text(404, "No HTTP resource was found that matches the request URI.");
            } else {
                synchronized (this) {
                    Call call = new Call(this, exchange, values, new String(body, StandardCharsets.UTF_8),
                            tokenUser(exchange.getRequestHeaders().getFirst("Authorization")));
                    reply = route.auth && call.userId == null
                            ? Reply.text(401, "Authorization has been denied for this request.")
                            : route.handler.handle(call);
                }
            }
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException e) {
            reply = Reply.text(400, String.valueOf(e));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet())
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new FileNotFoundException(name + " is not on the class path");
        return in;
    }

    /** Starts the server and prints its address; it runs until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }
}
