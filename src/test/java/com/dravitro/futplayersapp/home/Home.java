package com.dravitro.futplayersapp.home;

import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.num;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.entity.Classifier;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

/** Teams, matches and friendly matches seeded on the server stand-in in the app's entity shapes, and screen helpers. */
final class Home {
    static final long DAY = 24L * 60 * 60 * 1000;
    static final long PENDING = 23, CANCELLED = 24, FINISHED = 25;

    static StubServer server() throws Exception {
        return TestServer.get();
    }

    static Date days(int days) {
        return new Date(System.currentTimeMillis() + days * DAY);
    }

    /** A Team of a city (cities.json id), game type and gender; its admin first, then its other members. */
    static long team(String name, String city, long type, long gender, long admin, long... members) throws Exception {
        JsonObject team = new JsonObject();
        team.addProperty("name", name);
        team.addProperty("cityGoogleId", city);
        team.addProperty("nameCityGoogle", "City " + city);
        team.addProperty("gameTypeIdc", type);
        team.addProperty("genderIdc", gender);
        team.addProperty("image", "");
        team.addProperty("isPublic", true);
        long id = num(server().store("teams").add(team), "id");
        JsonObject tp = new JsonObject();
        tp.addProperty("teamId", id);
        tp.addProperty("playerId", admin);
        tp.addProperty("isTeamAdmin", true);
        tp.addProperty("pending", false);
        server().store("teamPlayers").add(tp);
        for (long member : members) {
            JsonObject row = tp.deepCopy();
            row.addProperty("playerId", member);
            row.addProperty("isTeamAdmin", false);
            server().store("teamPlayers").add(row);
        }
        return id;
    }

    /** A Match row at a place, with its score; wanted asks for players on the local side. */
    static JsonObject match(long local, long rival, Date date, long status, int localScore, int rivalScore,
                            double lat, double lng, boolean wanted) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("localTeamId", local);
        m.addProperty("rivalTeamId", rival);
        m.addProperty("matchDate", server().date(date));
        m.addProperty("placeName", "Cancha");
        m.addProperty("latitude", lat);
        m.addProperty("longitude", lng);
        m.addProperty("typeIdc", 15);
        m.addProperty("statusIdc", status);
        m.addProperty("localScore", localScore);
        m.addProperty("rivalScore", rivalScore);
        m.addProperty("requestPlayerLocalTeam", wanted ? 1 : 0);
        m.addProperty("requestPlayerRivalTeam", 0);
        return server().store("matches").add(m);
    }

    /** A MatchPlayer with its goals and ranking (rankings are tenths: 80 is 8.0). */
    static void plays(JsonObject match, long team, long player, int goals, int ranking) throws Exception {
        JsonObject mp = new JsonObject();
        mp.addProperty("matchId", num(match, "id"));
        mp.addProperty("teamId", team);
        mp.addProperty("playerId", player);
        mp.addProperty("goals", goals);
        mp.addProperty("ranking", ranking);
        mp.addProperty("placeIdc", 20);
        mp.addProperty("substitute", true);
        server().store("matchPlayers").add(mp);
    }

    static void best(JsonObject game, long player) {
        game.addProperty("idBestPlayerId", player);
    }

    /** A Pichanga row of a team, with its score. */
    static JsonObject pichanga(long team, Date date, long status, int scoreA, int scoreB, double lat, double lng, boolean wanted) throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("teamId", team);
        p.addProperty("matchDate", server().date(date));
        p.addProperty("placeName", "Cancha");
        p.addProperty("latitude", lat);
        p.addProperty("longitude", lng);
        p.addProperty("statusIdc", status);
        p.addProperty("localScore", scoreA);
        p.addProperty("rivalScore", scoreB);
        p.addProperty("requestPlayerLocalTeam", wanted ? 1 : 0);
        p.addProperty("requestPlayerRivalTeam", wanted ? 1 : 0);
        p.addProperty("nameTeamA", "");
        p.addProperty("nameTeamB", "");
        return server().store("pichangas").add(p);
    }

    /** A PichangaPlayer on side "A" or "B". */
    static void plays(JsonObject pichanga, long player, String side, int goals, int ranking) throws Exception {
        JsonObject pp = new JsonObject();
        pp.addProperty("pichangaId", num(pichanga, "id"));
        pp.addProperty("teamId", num(pichanga, "teamId"));
        pp.addProperty("playerId", player);
        pp.addProperty("typeTeam", side);
        pp.addProperty("goals", goals);
        pp.addProperty("ranking", ranking);
        pp.addProperty("statusIdc", 21);
        server().store("pichangaPlayers").add(pp);
    }

    // ---- screens

    /** The first view under root that passes the test, or null. */
    static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        return null;
    }

    static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The home tab's "wins / losses / draws" line. */
    static String result(Activity screen, int win, int lost, int draw) {
        return win + " " + screen.getString(R.string.win) + " / " + lost + " " + screen.getString(R.string.lost) + " / "
                + draw + " " + screen.getString(R.string.draw);
    }

    /** Picks the classifier with that name in the latest list dialog (DialogGenderV2, DialogTypeGameV2). */
    static void pick(String name) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((Classifier) list.getAdapter().getItem(i)).getName().equals(name))
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Picks a city in the Places stand-in the screen started and hands its answer back to the screen. */
    static void city(Activity screen, String name) {
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, intent).setup().get();
        LinearLayout layout = (LinearLayout) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(name);
        ListView list = (ListView) layout.getChildAt(1);
        list.performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(places).getResultIntent());
    }

    /** The showing dialog of that class, the latest first, or null. */
    static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        return null;
    }

    /** The markers a GoogleMap stand-in holds (it draws nothing, so the test reads them). */
    @SuppressWarnings("unchecked")
    static List<Marker> markers(GoogleMap map) {
        return (List<Marker>) get(GoogleMap.class, map, "markers");
    }

    static boolean hasMarker(GoogleMap map, double lat, double lng) {
        return markers(map).stream().anyMatch(m -> m.getPosition().latitude == lat && m.getPosition().longitude == lng);
    }

    /** A tap on the marker at that place, as the map hands it to the screen's listener. */
    static void tap(GoogleMap map, double lat, double lng) throws Exception {
        for (Marker marker : markers(map))
            if (marker.getPosition().latitude == lat && marker.getPosition().longitude == lng) {
                ((GoogleMap.OnMarkerClickListener) get(GoogleMap.class, map, "onMarkerClickListener")).onMarkerClick(marker);
                return;
            }
        throw new AssertionError("No marker at " + lat + "," + lng);
    }

    static Object field(Object owner, String name) {
        return get(owner.getClass(), owner, name);
    }

    private static Object get(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next intent the screen started for that class (any class when null), past the permission screen Dexter starts. */
    static Intent started(Activity screen, Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (DexterActivity.class.getName().equals(name)) continue;
            if (type == null || type.getName().equals(name)) return intent;
        }
        throw new AssertionError("Nothing started " + (type == null ? "" : type.getSimpleName()));
    }

    /** Lets a frame pass, so that new views are measured and laid out. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
