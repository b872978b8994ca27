// Part of the stand-in for the app's backend (see StubServer): the account endpoints that sign-in
// with Facebook or Google, the forgotten password and the language choice call (LoginActivityV2,
// ForgotPasswordV2, JMainActivityV2).
package stubserver;

import com.google.gson.JsonObject;

import java.util.Date;

import static stubserver.StubServer.str;

final class AccountRoutes {

    static void register(StubServer s) {
        // the body is a JSON string: the user with this email, or with this Firebase uid
        s.api("POST", "/user/searchbyemail", false, c -> found(s, c, SessionRoutes.userByLogin(s, c.json().getAsString())));
        s.api("POST", "/user/SearchByUid", false, c -> {
            String uid = c.json().getAsString();
            return found(s, c, uid.isEmpty() ? null : s.store("users").first(u -> uid.equals(str(u, "firebaseId"))));
        });
        // a reset request for a known email is kept in "passwordResets" (the mail the server would send)
        s.api("POST", "/user/resetpassword", false, c -> {
            JsonObject user = SessionRoutes.userByLogin(s, c.json().getAsString());
            if (user == null) return c.ok(false);
            JsonObject reset = new JsonObject();
            reset.addProperty("userId", user.get("id").getAsLong());
            reset.addProperty("login", str(user, "login"));
            reset.addProperty("date", s.date(new Date()));
            s.store("passwordResets").add(reset);
            return c.ok(true);
        });
        // UserLanguage {id, language}: the user's own language; answers the id as text
        s.api("PUT", "/User/ActualizarIdioma", true, c -> {
            JsonObject sent = c.obj();
            long id = sent.get("id").getAsLong();
            JsonObject user = s.store("users").get(id);
            if (user == null || id != c.userId) return c.fail(404, "No user " + id);
            user.addProperty("language", str(sent, "language"));
            return c.text(id);
        });
    }

    private static Reply found(StubServer s, Call c, JsonObject user) {
        return user == null ? c.fail(404, "Not found: " + c.url) : c.ok(SessionRoutes.user(s, user.get("id").getAsLong()));
    }
}
