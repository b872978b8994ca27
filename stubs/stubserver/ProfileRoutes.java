// Part of the stand-in for the app's backend (see StubServer): the account edits that
// AccountActivityV2 and the profile picture (TaskPostSendPhoto) send, PUT /user and PUT /player.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

final class ProfileRoutes {

    static void register(StubServer s) {
        s.api("PUT", "/user", true, c -> putUser(s, c));
        s.api("PUT", "/player", true, c -> putPlayer(s, c));
    }

    /**
     * The signed-in user's own row takes the sent fields but the push token (POST /User/UpdateApnFcm
     * keeps it); another user's email is refused. Answers the id.
     */
    private static Reply putUser(StubServer s, Call c) {
        JsonObject sent = c.obj();
        long id = num(sent, "id");
        JsonObject user = s.store("users").get(id);
        if (user == null) return c.fail(404, "No user " + id);
        if (id != c.userId) return c.fail(403, "A user can only change their own account.");
        String login = str(sent, "login").trim();
        JsonObject owner = SessionRoutes.userByLogin(s, login);
        if (login.isEmpty() || owner != null && num(owner, "id") != id)
            return c.fail(400, "The email " + login + " is not available.");
        for (Map.Entry<String, JsonElement> field : sent.entrySet())
            if (!field.getKey().matches("id|player|loginPassword|confirmPassword|apnFcm")) user.add(field.getKey(), field.getValue());
        user.addProperty("login", login);
        return c.text(id);
    }

    /**
     * The signed-in user's player takes the sent fields but the results the games keep (ranking,
     * won, lost, drawn); positions are replaced from the catalogue only when some are sent (the
     * picture's update sends none). Answers the id.
     */
    private static Reply putPlayer(StubServer s, Call c) {
        JsonObject sent = c.obj();
        long id = num(sent, "id");
        JsonObject player = s.store("players").get(id);
        if (player == null) return c.fail(404, "No player " + id);
        if (num(player, "userId") != c.userId) return c.fail(403, "A user can only change their own player.");
        for (Map.Entry<String, JsonElement> field : sent.entrySet())
            if (!field.getKey().matches("id|userId|user|collectionPosition|ranking|wonMatches|lostMatches|drawMatches")) player.add(field.getKey(), field.getValue());
        if (sent.get("collectionPosition") instanceof JsonArray && sent.getAsJsonArray("collectionPosition").size() > 0) {
            JsonArray positions = new JsonArray();
            for (JsonElement position : sent.getAsJsonArray("collectionPosition")) {
                JsonObject classifier = s.classifier(num(position.getAsJsonObject(), "id"));
                if (classifier == null || num(classifier, "classifierTypeId") != 3) return c.fail(400, "Unknown position " + position);
                positions.add(classifier);
            }
            player.add("collectionPosition", positions);
        }
        return c.text(id);
    }
}
