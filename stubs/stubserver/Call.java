// Part of the stand-in for the app's backend (see StubServer): one request as a route handler
// reads it, and the replies in the shapes legacy/Web.java reads.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public final class Call {
    public final StubServer server;
    public final String method;
    /** The request's address as the app sees it, with its query. */
    public final String url;
    public final String body;
    /** The user of the request's bearer token, null without a valid one. */
    public final Long userId;
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Call(StubServer server, HttpExchange exchange, Map<String, String> pathValues, String body, Long userId) {
        this.server = server;
        this.method = exchange.getRequestMethod();
        this.url = server.url() + exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        this.body = body;
        this.userId = userId;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(decode(pair.substring(0, eq), true), decode(pair.substring(eq + 1), true));
            }
        }
        for (Map.Entry<String, String> value : pathValues.entrySet())
            params.put(value.getKey(), decode(value.getValue(), false));
    }

    private static String decode(String text, boolean form) {
        return URLDecoder.decode(form ? text : text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A {name} of the path or a query parameter (names ignore case), null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public long id(String name) {
        return Long.parseLong(param(name));
    }

    public JsonElement json() {
        return JsonParser.parseString(body);
    }

    public JsonObject obj() {
        return json().getAsJsonObject();
    }

    /** 200 with the value as JSON (Web.get, getList, postObject, post(method, Object)). */
    public Reply ok(Object value) {
        return Reply.json(200, value instanceof JsonElement ? value.toString() : server.gson.toJson(value));
    }

    /** 200 with plain text, e.g. the id that Web.putResponse's callers read with toLong(). */
    public Reply text(Object value) {
        return Reply.text(200, String.valueOf(value));
    }

    /**
     * 201 with Location url + "/" + id and the id as the body: Web.post and postSendId take the
     * id from the Location, postLongResponse from the body; Web.post(path, File) takes a name.
     */
    public Reply created(Object id) {
        Reply reply = Reply.text(201, String.valueOf(id));
        reply.headers.put("Location", url + "/" + id);
        return reply;
    }

    /** 409 with Location url + "/" + id: Web.post and postLongResponse then PUT the same body to method + "/" + id. */
    public Reply conflict(long id) {
        Reply reply = Reply.text(409, "The entity already exists.");
        reply.headers.put("Location", url + "/" + id);
        return reply;
    }

    /** An error status with a message; Web throws on it. */
    public Reply fail(int status, String message) {
        return Reply.text(status, message);
    }
}
