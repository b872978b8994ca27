/*
 * Shared static helpers for the match tests, all acting on the one server returned by
 * TestServer.get. Teams and team members are written straight into the StubServer stores. Matches
 * are created and read through the app's WebService with the signed-in user's stored token, so the
 * server fills in players and invitations the way the tests then assert. The rest edits or queries
 * notification and match player rows, and finds and presses the message dialogs. press relies on
 * TestSession.until throwing AssertionError when it gives up, to report which text was showing
 * instead.
 */
package com.dravitro.futplayersapp.match;

import static stubserver.StubServer.num;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.util.UpdateData;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** Teams and matches seeded on the server stand-in, and the dialogs the match screens show. */
final class MatchFixture {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Wraps the checked exception, so the helpers can call it inside the lambdas given to
     * TestSession.until.
     */
    static StubServer server() {
        try {
            return TestServer.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A football 5, men's team in La Paz (the players' city): its admin, then its other members. */
    static long team(String name, long admin, long... members) throws Exception {
        JsonObject team = new JsonObject();
        team.addProperty("name", name);
        team.addProperty("cityGoogleId", "1");
        team.addProperty("nameCityGoogle", "La Paz");
        team.addProperty("latitudeCity", -16.5);
        team.addProperty("longitudeCity", -68.15);
        team.addProperty("gameTypeIdc", 3);
        team.addProperty("genderIdc", 1);
        team.addProperty("image", "");
        team.addProperty("isPublic", true);
        long id = num(server().store("teams").add(team), "id");
        member(id, admin, true);
        for (long member : members) member(id, member, false);
        return id;
    }

    /**
     * Each membership is stored as a non-pending substitute with place code 20.
     */
    static void member(long teamId, long playerId, boolean admin) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("teamId", teamId);
        row.addProperty("playerId", playerId);
        row.addProperty("placeIdc", 20);
        row.addProperty("substitute", true);
        row.addProperty("isTeamAdmin", admin);
        row.addProperty("pending", false);
        server().store("teamPlayers").add(row);
    }

    /** A match the signed-in admin of the local team creates through the app's WebService, as the server then answers it. */
    static Match match(long local, long rival, Date date) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WebService ws = new WebService(context);
        ws.setToken(new DToken(context).get().token);
        Match match = new Match();
        match.setLocalTeamId(local);
        match.setRivalTeamId(rival);
        match.setMatchDate(date);
        match.setPlaceName("Cancha Norte");
        match.setLatitude(-16.5);
        match.setLongitude(-68.13);
        match.setTypeIdc(15);
        return ws.getMatch(ws.postMatch(match));
    }

    /** The same match read again from the server. */
    static Match reload(long id) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WebService ws = new WebService(context);
        ws.setToken(new DToken(context).get().token);
        return ws.getMatch(id);
    }

    /** The player answers the invitation to the match, as the notification's answer records it. */
    static void answer(Match match, long playerId, long status) throws Exception {
        for (JsonObject n : notifications(playerId, 16)) if (num(n, "matchId") == match.getId()) n.addProperty("statusIdc", status);
    }

    /**
     * Filters by player and notification type, for example 16 for invitations and 22 for cancels.
     */
    static List<JsonObject> notifications(long playerId, long type) {
        return server().store("notifications").where(n -> num(n, "playerId") == playerId && num(n, "typeIdc") == type);
    }

    static JsonObject matchPlayer(Match match, long playerId) {
        return server().store("matchPlayers").first(m -> num(m, "matchId") == match.getId() && num(m, "playerId") == playerId);
    }

    /** Signs in as an already registered user. */
    static void signIn(long userId) throws Exception {
        new UpdateData().udpateUserData(RuntimeEnvironment.getApplication(), userId);
    }

    /**
     * Builds the intent the dashboard is started with; isEdit is passed through as the extra of
     * that name.
     */
    static Intent dashboard(Match match, boolean isEdit) {
        return new Intent(RuntimeEnvironment.getApplication(), AJMatchDashboardV2.class)
                .putExtra("match", match).putExtra("isEdit", isEdit);
    }

    /** The message dialog on top, or null. */
    static DialogConfirmationV2 message() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i) instanceof DialogConfirmationV2 && dialogs.get(i).isShowing()) return (DialogConfirmationV2) dialogs.get(i);
        return null;
    }

    static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.confirmMessage)).getText().toString();
    }

    /** Waits for the message dialog with this text and presses its button (confirmAccept or alertAccept). */
    static void press(String text, int button) throws Exception {
        try {
            com.dravitro.futplayersapp.TestSession.until(() -> message() != null && text.equals(text(message())));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\", showing " + (message() == null ? null : "\"" + text(message()) + "\""));
        }
        message().findViewById(button).performClick();
    }
}
