/*
 * Builds rows in the StubServer's stores in the shapes the app reads: teams with their member
 * rows, matches with a match player row per member, friendly matches and their players, and
 * notifications. Tests keep the rows returned by member, play and notice and later read fields
 * from them to see what the app changed. The rest waits on and finds parts of the notification
 * screen: the screen itself once its first page is listed, a row by its message, the newest shown
 * dialog of a class, a message dialog by its text, and a dialog fragment by its tag.
 */
package com.dravitro.futplayersapp.notification;

import static stubserver.StubServer.num;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.ui.activityV2.notification.NotificationActivityV2;
import com.dravitro.futplayersapp.ui.viewmodel.notification.NotificationViewModel;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** Teams, matches, friendly matches and notifications seeded into the server stand-in, and the notification screen's dialogs. */
final class Notices {
    /**
     * One day in milliseconds, 86,400,000; the long first factor keeps this product, and products
     * such as days * DAY, in long arithmetic.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    static StubServer server() throws Exception {
        return TestServer.get();
    }

    /** A men's football 5 team in La Paz (the players' city) with its admin and other members, in the app's Team shape. */
    static long team(String name, long admin, long... members) throws Exception {
        JsonObject team = new JsonObject();
        team.addProperty("name", name);
        team.addProperty("cityGoogleId", "1");
        team.addProperty("nameCityGoogle", "La Paz");
        team.addProperty("gameTypeIdc", 3);
        team.addProperty("genderIdc", 1);
        team.addProperty("image", "");
        team.addProperty("isPublic", true);
        // The id is read back from the stored row; the admin row is added before the other
        // members, each with pending false.
        long id = num(server().store("teams").add(team), "id");
        member(id, admin, true, false);
        for (long member : members) member(id, member, false, false);
        return id;
    }

    /** A TeamPlayer row; pending: invited or asking to join, not yet a member. */
    static JsonObject member(long teamId, long playerId, boolean admin, boolean pending) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("teamId", teamId);
        row.addProperty("playerId", playerId);
        row.addProperty("placeIdc", 20);
        row.addProperty("substitute", true);
        row.addProperty("isTeamAdmin", admin);
        row.addProperty("pending", pending);
        // Returns the stored row, which tests keep so they can read "pending" after the app
        // answers.
        return server().store("teamPlayers").add(row);
    }

    /** A match between the teams days from now (negative: played) with this status; every member of both plays it. */
    static long match(long local, long rival, long status, int days) throws Exception {
        JsonObject match = new JsonObject();
        // days * DAY is long arithmetic: days = -1 gives a date one day before now, days = 2 two
        // days after.
        match.addProperty("matchDate", server().date(new Date(System.currentTimeMillis() + days * DAY)));
        match.addProperty("placeName", "Cancha Norte");
        match.addProperty("latitude", -16.5);
        match.addProperty("longitude", -68.13);
        match.addProperty("detail", "");
        match.addProperty("localTeamId", local);
        match.addProperty("rivalTeamId", rival);
        match.addProperty("typeIdc", 15);
        match.addProperty("statusIdc", status);
        for (String zero : new String[]{"localScore", "rivalScore", "idTeamFinish", "idPlayerVoteBy", "idBestPlayerId",
                "requestPlayerLocalTeam", "requestPlayerRivalTeam"})
            match.addProperty(zero, 0);
        long id = num(server().store("matches").add(match), "id");
        // idCreatedBy is the playerId of the first teamPlayers row of the local team, and it is
        // added to the object only after the object was stored.
        match.addProperty("idCreatedBy", num(server().store("teamPlayers").first(tp -> num(tp, "teamId") == local), "playerId"));
        // Every teamPlayers row of either team gets a match player row, pending ones included,
        // since the filter looks only at teamId.
        for (JsonObject tp : server().store("teamPlayers").where(tp -> num(tp, "teamId") == local || num(tp, "teamId") == rival)) {
            JsonObject row = new JsonObject();
            row.addProperty("matchId", id);
            row.addProperty("teamId", num(tp, "teamId"));
            row.addProperty("playerId", num(tp, "playerId"));
            row.addProperty("placeIdc", 20);
            row.addProperty("substitute", true);
            for (String zero : new String[]{"number", "x", "y", "ranking", "selectedBestPlayer", "goals"}) row.addProperty(zero, 0);
            server().store("matchPlayers").add(row);
        }
        return id;
    }

    /**
     * The first match player row for the pair; tests use it to check a player's team or ranking in
     * the match.
     */
    static JsonObject matchPlayer(long matchId, long playerId) throws Exception {
        return server().store("matchPlayers").first(m -> num(m, "matchId") == matchId && num(m, "playerId") == playerId);
    }

    /** A friendly match of the team days from now (negative: played) with this status, created by its admin. */
    static long pichanga(long teamId, long creator, long status, int days) throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("teamId", teamId);
        p.addProperty("matchDate", server().date(new Date(System.currentTimeMillis() + days * DAY)));
        p.addProperty("placeName", "Cancha Sur");
        p.addProperty("latitude", -16.5);
        p.addProperty("longitude", -68.15);
        p.addProperty("detail", "");
        p.addProperty("statusIdc", status);
        p.addProperty("idCreatedBy", creator);
        for (String zero : new String[]{"localScore", "rivalScore", "idPlayerVoteBy", "idBestPlayerId", "requestPlayerLocalTeam", "requestPlayerRivalTeam"})
            p.addProperty(zero, 0);
        // Unlike match, no player rows are added here; play adds them one at a time.
        return num(server().store("pichangas").add(p), "id");
    }

    /** The player in the friendly match on side "A", "B" or "" with the status (11 invited, 21 confirmed). */
    static JsonObject play(long pichangaId, long playerId, String side, long status) throws Exception {
        JsonObject pp = new JsonObject();
        pp.addProperty("pichangaId", pichangaId);
        // The teamId is copied from the stored friendly match, so pichangaId must name a row
        // already added by pichanga.
        pp.addProperty("teamId", num(server().store("pichangas").get(pichangaId), "teamId"));
        pp.addProperty("playerId", playerId);
        pp.addProperty("typeTeam", side);
        pp.addProperty("statusIdc", status);
        pp.addProperty("substitute", true);
        pp.addProperty("placeIdc", 20);
        for (String zero : new String[]{"goals", "ranking", "x", "y"}) pp.addProperty(zero, 0);
        return server().store("pichangaPlayers").add(pp);
    }

    static JsonObject played(long pichangaId, long playerId) throws Exception {
        return server().store("pichangaPlayers").first(pp -> num(pp, "pichangaId") == pichangaId && num(pp, "playerId") == playerId);
    }

    /**
     * A pending notification in the app's Notification shape for the player, from another, about the
     * team; more fields (matchId, pichangaId, ...) are added to the returned row.
     */
    static JsonObject notice(long playerId, long type, long teamId, long from, String message) throws Exception {
        JsonObject n = new JsonObject();
        n.addProperty("playerId", playerId);
        n.addProperty("typeIdc", type);
        // Every notice starts with status 11 and with matchId and pichangaId at 0, which callers
        // overwrite on the returned row.
        n.addProperty("statusIdc", 11);
        n.addProperty("teamId", teamId);
        n.addProperty("matchId", 0);
        n.addProperty("pichangaId", 0);
        n.addProperty("playerRequestId", from);
        n.addProperty("message", message);
        // The same text goes in both message fields, so the row reads the same in either.
        n.addProperty("messageEnglish", message);
        n.addProperty("messageDetail", "");
        n.addProperty("messageDate", server().date(new Date()));
        return server().store("notifications").add(n);
    }

    static List<JsonObject> notices(long playerId, long type) throws Exception {
        // Filters notifications by receiver and type; tests read statusIdc or other fields off the
        // result.
        return server().store("notifications").where(n -> num(n, "playerId") == playerId && num(n, "typeIdc") == type);
    }

    /** The notification screen as the drawer opens it, once its first page is shown. */
    static NotificationActivityV2 screen() throws Exception {
        return shown(Robolectric.buildActivity(NotificationActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivityV2.class)).setup().get());
    }

    static NotificationActivityV2 shown(NotificationActivityV2 screen) throws Exception {
        // Both conditions are needed, loading false and at least one row laid out, so tests read a
        // list that is already shown.
        TestSession.until(() -> !viewModel(screen).getLoading().getValue() && ((RecyclerView) screen.findViewById(R.id.notifications)).getChildCount() > 0);
        return screen;
    }

    static NotificationViewModel viewModel(NotificationActivityV2 screen) {
        // A ViewModelProvider on the activity returns the activity's own NotificationViewModel
        // instance, so tests see the state the screen uses.
        return new ViewModelProvider(screen).get(NotificationViewModel.class);
    }

    static List<Notification> listed(NotificationActivityV2 screen) {
        // The current value of the view model's list, read without observing it.
        return viewModel(screen).getNotifications().getValue();
    }

    /** Taps the row showing the message, once the list (which reloads after an answer) shows it. */
    static void tap(NotificationActivityV2 screen, String message) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.notifications);
        // A one-element array holds the match, since the lambda can only capture effectively final
        // locals.
        View[] row = new View[1];
        TestSession.until(() -> {
            // Only laid-out children are scanned, so the row must be on screen; if several rows
            // show the message, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++)
                if (message.equals(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString()))
                    row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        row[0].performClick();
    }

    /** Waits for a shown dialog of the class (the newest) and returns it. */
    static <T extends Dialog> T dialog(Class<T> type) throws InterruptedException {
        // find runs again after the wait to return the dialog it saw.
        TestSession.until(() -> find(type) != null);
        return find(type);
    }

    private static <T extends Dialog> T find(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scanned from the end, so the newest dialog of the class that is still showing is
        // returned; null when there is none.
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        return null;
    }

    /** Waits for a message dialog (DialogConfirmationV2) showing the text. */
    static Dialog message(String text) throws InterruptedException {
        TestSession.until(() -> messageShown(text) != null);
        return messageShown(text);
    }

    private static Dialog messageShown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView view = d.findViewById(R.id.confirmMessage);
            // Dialogs without a confirmMessage view are passed over, and contentEquals compares
            // the text whatever CharSequence the view holds; unlike find, the oldest matching
            // dialog is returned.
            if (d.isShowing() && view != null && text.contentEquals(view.getText())) return d;
        }
        return null;
    }

    /** Waits for the screen's dialog fragment with the tag and returns its view. */
    static View fragment(NotificationActivityV2 screen, String tag) throws InterruptedException {
        // Both the fragment and its view must exist, since a fragment can be found by tag before
        // its view is created.
        TestSession.until(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static boolean gone(NotificationActivityV2 screen, String tag) {
        DialogFragment f = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        // True when no fragment has the tag, it has no dialog, or its dialog is not showing.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing();
    }
}
