// Part of the stand-in for the app's backend (see StubServer): the catalogues, registration,
// login and session endpoints that the app's start calls (util/UpdateData, SplashActivityV2,
// LoginActivityV2, RegisterPlayerActivityV2, JMainActivityV2), and the pictures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

final class SessionRoutes {

    static void register(StubServer s) {
        s.api("GET", "/classifierType/getall", false, c -> c.ok(s.classifierTypes()));
        s.api("GET", "/country/getall", false, c -> c.ok(s.countries()));
        // true when a user has this email (the body is a JSON string)
        s.api("POST", "/user/verifyemail", false, c -> c.ok(userByLogin(s, c.json().getAsString()) != null));
        s.api("POST", "/user", false, c -> register(s, c));
        s.api("POST", "/user/login", false, c -> login(s, c));
        s.api("GET", "/user", false, c -> found(c, user(s, c.id("id"))));
        s.api("GET", "/player", true, c -> found(c, player(s, c.id("id"))));
        s.api("POST", "/User/UpdateApnFcm/{id}", true, c -> {
            JsonObject user = s.store("users").get(c.id("id"));
            if (user == null) return c.fail(404, "No user " + c.param("id"));
            user.addProperty("apnFcm", c.param("ApnFcm") == null ? "" : c.param("ApnFcm"));
            return c.ok(true);
        });
        s.api("GET", "/Notification/NotificacionByPlayer/{id}", true, c -> {
            long playerId = c.id("id");
            List<JsonObject> list = s.store("notifications").where(n -> num(n, "playerId") == playerId);
            list.sort(Comparator.comparingLong((JsonObject n) -> num(n, "id")).reversed());
            return c.ok(s.gson.toJsonTree(list));
        });
        s.api("POST", "/Player/SendPhoto", true, c -> sendPhoto(s, c, "players"));
        s.api("POST", "/Team/SendPhoto", true, c -> sendPhoto(s, c, "teams"));
        s.route("GET", StubServer.IMAGES + "/{kind}/{name}", false, c -> {
            byte[] image = s.image(c.param("kind"), c.param("name"));
            if (image == null) return c.fail(404, "No image " + c.param("name"));
            String type = URLConnection.guessContentTypeFromName(c.param("name"));
            return new Reply(200, type == null ? "application/octet-stream" : type, image);
        });
    }

    /** The user row whose login is this email (ignoring case), or null. */
    static JsonObject userByLogin(StubServer s, String email) {
        return s.store("users").first(u -> str(u, "login").equalsIgnoreCase(email.trim()));
    }

    /** The user as GET /user answers it: with its player, or null. */
    static JsonObject user(StubServer s, long id) {
        JsonObject user = s.store("users").get(id);
        if (user == null) return null;
        user = user.deepCopy();
        JsonObject player = s.store("players").get(id);
        if (player != null) user.add("player", player.deepCopy());
        return user;
    }

    /** The player as GET /player answers it: with its user, or null. A player has its user's id. */
    static JsonObject player(StubServer s, long id) {
        JsonObject player = s.store("players").get(id);
        if (player == null) return null;
        player = player.deepCopy();
        JsonObject user = s.store("users").get(num(player, "userId"));
        if (user != null) player.add("user", user.deepCopy());
        return player;
    }

    private static Reply found(Call c, JsonObject row) {
        return row == null ? c.fail(404, "Not found: " + c.url) : c.ok(row);
    }

    /** POST /user: the user with its player (sharing one id), positions taken from the catalogue. */
    private static Reply register(StubServer s, Call c) {
        JsonObject user = c.obj();
        String login = str(user, "login").trim();
        if (login.isEmpty() || str(user, "password").isEmpty()) return c.fail(400, "The email and the password are required.");
        if (userByLogin(s, login) != null) return c.fail(400, "The email " + login + " is already registered.");
        JsonElement sent = user.remove("player");
        JsonObject player = sent != null && sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
        user.remove("loginPassword");
        user.remove("confirmPassword");
        user.addProperty("login", login);
        user.addProperty("enableLogin", 1);
        long id = num(s.store("users").add(user), "id");
        JsonArray positions = new JsonArray();
        if (player.get("collectionPosition") instanceof JsonArray)
            for (JsonElement position : player.getAsJsonArray("collectionPosition")) {
                JsonObject classifier = s.classifier(num(position.getAsJsonObject(), "id"));
                if (classifier != null && num(classifier, "classifierTypeId") == 3) positions.add(classifier);
            }
        player.remove("user");
        player.add("collectionPosition", positions);
        player.addProperty("userId", id);
        s.store("players").put(id, player);
        return c.created(id);
    }

    /** POST /user/login with WsLogin {username, password}: a new Token for a user who may log in. */
    private static Reply login(StubServer s, Call c) {
        JsonObject login = c.obj();
        JsonObject user = userByLogin(s, str(login, "username"));
        if (user == null || num(user, "enableLogin") == 0 || !str(user, "password").equals(str(login, "password")))
            return c.fail(400, "The user name or password is incorrect.");
        return c.ok(s.issueToken(num(user, "id")).deepCopy());
    }

    /** UploadImage {id of the owner, name, image in Base64}: kept under IMAGES/kind/name, set as the owner's image. */
    private static Reply sendPhoto(StubServer s, Call c, String kind) {
        JsonObject upload = c.obj();
        String name = str(upload, "name");
        if (!name.matches("[\\w.-]+") || str(upload, "image").isEmpty()) return c.fail(400, "A picture needs a file name and its data.");
        s.saveImage(kind, name, Base64.getDecoder().decode(str(upload, "image")));
        JsonObject owner = s.store(kind).get(num(upload, "id"));
        if (owner != null) owner.addProperty("image", name);
        return c.created(num(upload, "id"));
    }
}
