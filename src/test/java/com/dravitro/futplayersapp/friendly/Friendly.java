package com.dravitro.futplayersapp.friendly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** What the friendly match tests share: teams and friendly matches seeded into the server stand-in, and the screens' dialogs. */
final class Friendly {
    static final long PENDING = 23, INVITED = 11, ACCEPTED = 21;

    /** A text of the app in the test's language. */
    static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    static StubServer server() throws Exception {
        return TestServer.get();
    }

    /** A team in city "1" (the players' of TestSession) with its admin and other members, in the app's Team and TeamPlayer shape. */
    static long team(String name, long admin, long... members) throws Exception {
        JsonObject team = new JsonObject();
        team.addProperty("name", name);
        team.addProperty("genderIdc", 1);
        team.addProperty("cityGoogleId", "1");
        team.addProperty("nameCityGoogle", "La Paz");
        team.addProperty("isPublic", true);
        team.addProperty("image", "");
        long id = StubServer.num(server().store("teams").add(team), "id");
        member(id, admin, true);
        for (long member : members) member(id, member, false);
        return id;
    }

    static void member(long teamId, long playerId, boolean admin) throws Exception {
        JsonObject tp = new JsonObject();
        tp.addProperty("teamId", teamId);
        tp.addProperty("playerId", playerId);
        tp.addProperty("isTeamAdmin", admin);
        tp.addProperty("pending", false);
        tp.addProperty("substitute", true);
        tp.addProperty("placeIdc", 20);
        server().store("teamPlayers").add(tp);
    }

    /** A pending friendly match of the team at the place "Cancha Norte", days from now (negative: played). */
    static long pichanga(long teamId, long creator, int days) throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("teamId", teamId);
        p.addProperty("matchDate", server().date(new Date(System.currentTimeMillis() + days * 86400000L)));
        p.addProperty("placeName", "Cancha Norte");
        p.addProperty("latitude", -16.5);
        p.addProperty("longitude", -68.15);
        p.addProperty("detail", "");
        p.addProperty("statusIdc", PENDING);
        p.addProperty("idCreatedBy", creator);
        p.addProperty("requestPlayerLocalTeam", 0);
        p.addProperty("requestPlayerRivalTeam", 0);
        return StubServer.num(server().store("pichangas").add(p), "id");
    }

    /** The player in the friendly match on side "A", "B" or "" with the status. */
    static JsonObject play(long pichangaId, long playerId, String side, long status) throws Exception {
        JsonObject pp = new JsonObject();
        pp.addProperty("pichangaId", pichangaId);
        pp.addProperty("teamId", StubServer.num(server().store("pichangas").get(pichangaId), "teamId"));
        pp.addProperty("playerId", playerId);
        pp.addProperty("typeTeam", side);
        pp.addProperty("statusIdc", status);
        pp.addProperty("substitute", true);
        return server().store("pichangaPlayers").add(pp);
    }

    /** The stored player row of the friendly match, or null. */
    static JsonObject row(long pichangaId, long playerId) throws Exception {
        return server().store("pichangaPlayers").first(pp -> StubServer.num(pp, "pichangaId") == pichangaId && StubServer.num(pp, "playerId") == playerId);
    }

    /** The notifications of a type the player got about the friendly match. */
    static List<JsonObject> notices(long playerId, long type, long pichangaId) throws Exception {
        return server().store("notifications").where(n -> StubServer.num(n, "playerId") == playerId
                && StubServer.num(n, "typeIdc") == type && StubServer.num(n, "pichangaId") == pichangaId);
    }

    static long num(long pichangaId, String field) throws Exception {
        return StubServer.num(server().store("pichangas").get(pichangaId), field);
    }

    /** The friendly match as the app reads it, through the logged-in user's WebService. */
    static Pichanga load(long id) throws Exception {
        WebService service = new WebService(RuntimeEnvironment.getApplication());
        service.setToken(new DToken(RuntimeEnvironment.getApplication()).get().token);
        return service.getPichanga(id);
    }

    /** The dashboard as a member opens it (isEdit), once it has read the friendly match. */
    static AJFriendlyDashboardV2 dashboard(long id) throws Exception {
        return settled(Robolectric.buildActivity(AJFriendlyDashboardV2.class, toDashboard(id)).setup().get());
    }

    /** What opens the dashboard of this friendly match for editing. */
    static Intent toDashboard(long id) throws Exception {
        return new Intent(RuntimeEnvironment.getApplication(), AJFriendlyDashboardV2.class)
                .putExtra("pichanga", load(id)).putExtra("isEdit", true);
    }

    /** Waits until the screen's progress dialog is gone. */
    static <T extends BaseActivity> T settled(T screen) throws InterruptedException {
        TestSession.until(() -> screen.mProgressDialog == null || !screen.mProgressDialog.isShowing());
        return screen;
    }

    /** Waits for a DialogConfirmationV2 (or the app's alert) and returns its message. */
    static String message() throws InterruptedException {
        TestSession.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (d.findViewById(R.id.confirmMessage) != null || d.findViewById(R.id.alertMessage) != null);
        });
        Dialog d = ShadowDialog.getLatestDialog();
        TextView text = d.findViewById(R.id.confirmMessage) != null ? d.findViewById(R.id.confirmMessage) : d.findViewById(R.id.alertMessage);
        return text.getText().toString();
    }

    /** Presses a button (R.id.confirmAccept, R.id.alertAccept, ...) of the latest dialog. */
    static void press(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity the screen started last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
