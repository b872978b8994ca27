/*
 * Drives the home, search, ranking, history, statistics, player, pending-matches, tutorial and
 * sharing screens under Robolectric, on games and teams each test seeds through the Home helpers,
 * and checks what the screens show and which intents they start. setUp logs one player in,
 * registers a second and creates three teams for each test. Each test then builds an activity,
 * waits with until for the asynchronous loads to land, acts through clicks and dialogs, and
 * asserts on views, started intents or the seeded server records. Remote-config values are passed
 * as system properties prefixed stub.remoteconfig., which tearDown clears.
 */
package com.dravitro.futplayersapp.home;

import static com.dravitro.futplayersapp.TestSession.until;
import static com.dravitro.futplayersapp.home.Home.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.num;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Ads;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.ui.activityV2.history.JHistoryActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchCreateV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.match.JMatchesActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.ranking.JRankingActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.searchMatch.JSearchMatchActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.stadistics.JStadisticsActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.JTeamActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogSearchFriendlyV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogSearchMatchV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare;
import com.dravitro.futplayersapp.ui.dialogv2.DialogShareTeam;
import com.dravitro.futplayersapp.ui.fragmentv2.main.ProfileV2;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** The home, history, ranking and player jobs, each run the way its user runs it, on data seeded in the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Six characters of a random UUID, appended to every team name so that each test finds its own
     * teams and assertions can rebuild the exact names.
     */
    private final String u = UUID.randomUUID().toString().substring(0, 6);
    private long me, beto;
    private long lions, tigers, bears;

    @Before
    public void setUp() throws Exception {
        // The logged-in player is the one whose home, history and ratings the tests read; the
        // registered one owns the rival teams.
        me = TestSession.logIn("Ana Perez").getId();
        beto = TestSession.register("Beto Rojas").getId();
        lions = team("Leones " + u, "1", 3, 1, me);
        tigers = team("Tigres " + u, "1", 3, 1, beto);
        bears = team("Osos " + u, "1", 3, 1, beto);
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so a value one test sets would otherwise leak into the
        // remote config of the tests after it.
        for (String key : new String[]{"banner_ads", "dias_cierre_partido", "distancia_km_cambio_ciudad"})
            System.clearProperty("stub.remoteconfig." + key);
    }

    @Test
    public void homeTabShowsWallBannersMapAndFiltersAndCancelsAnUpcomingMatch() throws Exception {
        // One banner for city "1" with displayEvery 1; its image URL points at the stub server,
        // and its actionUrl is the page a click must open.
        System.setProperty("stub.remoteconfig.banner_ads", "[{\"city\":\"1\",\"displayEvery\":1,\"sort\":true,\"banners\":"
                + "[{\"order\":1,\"imgUrl\":\"" + server().url() + "/FutImages/upload/teams/ad.png\",\"actionUrl\":\"https://example.org/promo\"}]}]");
        System.setProperty("stub.remoteconfig.dias_cierre_partido", "3");
        System.setProperty("stub.remoteconfig.distancia_km_cambio_ciudad", "500");
        // Kept in a variable because the last step cancels it and then reads its statusIdc back
        // from the seeded record.
        JsonObject next = match(lions, tigers, days(1), PENDING, 0, 0, -16.51, -68.13, false);
        plays(next, lions, me, 0, 0);
        JsonObject played = match(lions, tigers, days(-7), FINISHED, 3, 1, -16.51, -68.13, false);
        plays(played, lions, me, 2, 80);
        // Marks the logged-in player as best in the finished game, which the recent card shows as
        // bestPlayerName.
        best(played, me);
        // the tab's filters start at the first gender and game type by name: Femenino, Fútbol 11
        long pumas = team("Pumas " + u, "1", 5, 2, beto), waves = team("Olas " + u, "1", 6, 2, beto);
        // Two pending games seeded with true in the last argument; they appear as map markers at
        // their coordinates, and the later filter change leaves only the second one.
        match(pumas, tigers, days(2), PENDING, 0, 0, -16.52, -68.11, true);
        match(waves, bears, days(2), PENDING, 0, 0, -16.53, -68.1, true);

        JMainActivityV2 main = Robolectric.buildActivity(JMainActivityV2.class).setup().get();
        ProfileV2 home = main.fProfile;
        View view = home.getView();
        LinearLayout pending = view.findViewById(R.id.lytPendientes), recent = view.findViewById(R.id.lytRecientes);
        // until polls because the lists and the rating fill after network calls. The 8.0 is the
        // one finished game's rating of 80 shown over ten; the pending game's zero rating does not
        // count.
        until(() -> pending.getChildCount() == 2 && recent.getChildCount() == 1 && text(view, R.id.ranking).equals("8.0"));
        // the house banner goes before the first game and opens its page
        assertEquals("https://example.org/promo", ((Ads) pending.getChildAt(0).getTag()).getActionUrl());
        // started(main, null) returns the intent the click started without checking its class;
        // here it must carry the banner's actionUrl as data.
        pending.getChildAt(0).performClick();
        assertEquals(Uri.parse("https://example.org/promo"), started(main, null).getData());
        View upcoming = pending.getChildAt(1);
        assertEquals("Leones " + u, text(upcoming, R.id.localName));
        assertEquals("Tigres " + u, text(upcoming, R.id.rivalName));
        assertEquals(main.getString(R.string.msg_win), text(recent.getChildAt(0), R.id.state));
        assertEquals("Ana Perez", text(recent.getChildAt(0), R.id.bestPlayerName));
        // The 3-1 game played as the local side is the only finished one, hence one win and
        // nothing else.
        assertEquals(result(main, 1, 0, 0), text(view, R.id.gameResult));

        // a game wanting players near me, opened from its marker
        GoogleMap map = (GoogleMap) field(home, "googleMap");
        // Tapping the marker of the first seeded game, whose team matches the initial filters,
        // opens the match dialog showing that team.
        tap(map, -16.52, -68.11);
        until(() -> dialog(DialogSearchMatchV2.class) != null);
        assertEquals("Pumas " + u, text(dialog(DialogSearchMatchV2.class).getWindow().getDecorView(), R.id.localName));
        dialog(DialogSearchMatchV2.class).findViewById(R.id.alertAccept).performClick();
        until(() -> true);
        // Accepting the dialog opens the match dashboard flagged as an invitation.
        assertTrue(started(main, AJMatchDashboardV2.class).getBooleanExtra("isInvited", false));

        // the gender and game type filters, then the search of my city
        view.findViewById(R.id.gender).performClick();
        pick("Femenino");
        view.findViewById(R.id.gameType).performClick();
        pick("Fútbol playa");
        view.findViewById(R.id.ibSearch).performClick();
        // After picking the new gender and game type and searching, only the second game's marker
        // remains.
        until(() -> markers(map).size() == 1 && hasMarker(map, -16.53, -68.1));
        tap(map, -16.53, -68.1);
        until(() -> dialog(DialogSearchMatchV2.class) != null && text(dialog(DialogSearchMatchV2.class).getWindow().getDecorView(), R.id.localName).equals("Olas " + u));
        dialog(DialogSearchMatchV2.class).dismiss();

        // cancel the upcoming match
        upcoming.findViewById(R.id.cancel).performClick();
        dialog(DialogConfirmationV2.class).findViewById(R.id.confirmAccept).performClick();
        // The status check proves the cancel reached the server; a child count of zero means the
        // banner row is gone as well as the match.
        until(() -> num(next, "statusIdc") == CANCELLED && pending.getChildCount() == 0);
    }

    @Test
    public void searchFindsGamesWantingPlayersInAChosenCityAndOpensOne() throws Exception {
        // Teams in city "4"; the pending match is wanted, the friendly is wanted, and the reversed
        // pending match passes false, so only two markers should come back.
        long condors = team("Condoras " + u, "4", 4, 2, beto), hawks = team("Halconas " + u, "4", 4, 2, beto);
        JsonObject wanted = match(condors, hawks, days(3), PENDING, 0, 0, -19.03, -65.26, true);
        plays(pichanga(hawks, days(4), PENDING, 0, 0, -19.05, -65.25, true), beto, "", 0, 0);
        match(hawks, condors, days(5), PENDING, 0, 0, -19.04, -65.27, false);
        // Granted permissions plus an enabled network provider with a last known location let the
        // search screen get a position without a real device.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(-19.04);
        here.setLongitude(-65.26);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        JSearchMatchActivityV2 search = Robolectric.buildActivity(JSearchMatchActivityV2.class).setup().get();
        // Waits until the screen has stored that position before choosing a city.
        until(() -> field(search, "latLng") != null);
        search.findViewById(R.id.city).performClick();
        city(search, "Sucre");
        // The city helper picks the result, and the field shows it as city plus country.
        assertEquals("Sucre, Bolivia", ((EditText) search.findViewById(R.id.city)).getText().toString());
        search.findViewById(R.id.gender).performClick();
        pick("Femenino");
        search.findViewById(R.id.gameType).performClick();
        pick("Fútbol 7");
        search.findViewById(R.id.search).performClick();
        GoogleMap map = (GoogleMap) field(search, "map");
        until(() -> markers(map).size() == 2);

        // A friendly's marker opens DialogSearchFriendlyV2 while a league match's marker opens
        // DialogSearchMatchV2.
        tap(map, -19.05, -65.25);
        until(() -> dialog(DialogSearchFriendlyV2.class) != null);
        dialog(DialogSearchFriendlyV2.class).dismiss();
        tap(map, -19.03, -65.26);
        until(() -> dialog(DialogSearchMatchV2.class) != null);
        dialog(DialogSearchMatchV2.class).findViewById(R.id.alertAccept).performClick();
        Intent open = started(search, AJMatchDashboardV2.class);
        // The dashboard receives the match object; its id must equal the one the server stored for
        // the wanted match.
        assertEquals(num(wanted, "id"), (long) ((Match) open.getSerializableExtra("match")).getId());
        assertTrue(open.getBooleanExtra("isInvited", false));
    }

    @Test
    public void rankingOrdersACitysTeamsByPointsAndOpensTheirStatistics() throws Exception {
        // Worked points: Andinas win 2-0 away, 3 points, G1; Brisas lose that and draw 1-1 with
        // Cumbres, 1 point, G0-E1-P1; Cumbres draw, 1 point, G0-E1-P0. The pending game counts
        // nothing.
        long andes = team("Andinas " + u, "6", 6, 2, beto), breeze = team("Brisas " + u, "6", 6, 2, beto), peaks = team("Cumbres " + u, "6", 6, 2, beto);
        match(breeze, andes, days(-3), FINISHED, 0, 2, -21.5, -64.7, false);
        match(breeze, peaks, days(-2), FINISHED, 1, 1, -21.5, -64.7, false);
        match(andes, peaks, days(2), PENDING, 0, 0, -21.5, -64.7, false);

        JRankingActivityV2 ranking = Robolectric.buildActivity(JRankingActivityV2.class).setup().get();
        ranking.findViewById(R.id.city).performClick();
        city(ranking, "Tarija");
        ranking.findViewById(R.id.gender).performClick();
        pick("Femenino");
        ranking.findViewById(R.id.gameType).performClick();
        pick("Fútbol playa");
        ranking.findViewById(R.id.search).performClick();
        ListView list = ranking.findViewById(R.id.list);
        // The adapter is set only after the search answers, hence the null check before the count.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Each row holds position, name prefix before the suffix, points and the win-draw-loss
        // string; Brisas and Cumbres tie on 1 point and are expected in this order.
        String[][] rows = {{"1", "Andinas ", "3", "G:1-E:0-P:0"}, {"2", "Brisas ", "1", "G:0-E:1-P:1"}, {"3", "Cumbres ", "1", "G:0-E:1-P:0"}};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], text(row, R.id.number));
            assertEquals(rows[i][1] + u, text(row, R.id.title));
            assertEquals(rows[i][2], text(row, R.id.playerNumber));
            assertEquals(rows[i][3], text(row, R.id.score));
        }
        frame();
        ranking.findViewById(R.id.share).performClick();
        assertNotNull(dialog(DialogShare.class));
        // A row click opens the statistics screen for that row's team, here the first-placed one.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(andes, (long) ((Team) started(ranking, JStadisticsActivityV2.class).getSerializableExtra("team")).getId());
        // a team name holding a space finds that team
        ((EditText) ranking.findViewById(R.id.name)).setText("Brisas " + u);
        ranking.findViewById(R.id.search).performClick();
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("Brisas " + u, text(list.getAdapter().getView(0, null, list), R.id.title));

        // the ranking tab of the main screen shows the same saved filter
        JMainActivityV2 main = Robolectric.buildActivity(JMainActivityV2.class).setup().get();
        // No filter is picked here, yet the tab lists the same three teams, so the filter chosen
        // above is saved and reused.
        ListView tab = main.fRanking.getView().findViewById(R.id.list);
        until(() -> tab.getAdapter() != null && tab.getAdapter().getCount() == 3);
    }

    @Test
    public void historyListsMyFinishedGamesFiltersThemAndOpensOneReadOnly() throws Exception {
        // Seeded: a finished match, a match with status 26, a future pending match and a finished
        // friendly on side A; only the first two belong on the match tab.
        plays(match(lions, tigers, days(-10), FINISHED, 2, 1, -16.5, -68.1, false), lions, me, 1, 70);
        plays(match(bears, lions, days(-3), 26, 0, 0, -16.5, -68.1, false), lions, me, 0, 0);
        plays(match(lions, bears, days(2), PENDING, 0, 0, -16.5, -68.1, false), lions, me, 0, 0);
        plays(pichanga(lions, days(-5), FINISHED, 4, 2, -16.5, -68.1, false), me, "A", 2, 80);

        JHistoryActivityV2 history = Robolectric.buildActivity(JHistoryActivityV2.class).setup().get();
        ListView list = history.findViewById(R.id.list);
        until(() -> list.getAdapter().getCount() == 2);
        // The status-26 game is shown first with the in-revision label, so the list runs newest
        // first (3 days ago before 10 days ago).
        assertEquals("Osos " + u, text(list.getAdapter().getView(0, null, list), R.id.localName));
        assertEquals(history.getString(R.string.in_revision), text(list.getAdapter().getView(0, null, list), R.id.state));
        ((EditText) history.findViewById(R.id.searchFilter)).setText(" TIGRES ");
        // Surrounding spaces and upper case still match the Tigres game, so the filter trims and
        // ignores case.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Tigres " + u, text(list.getAdapter().getView(0, null, list), R.id.rivalName));
        history.findViewById(R.id.pichanga).performClick();
        // The friendly tab holds the one friendly game.
        assertEquals(1, list.getAdapter().getCount());
        // on this tab the friendly matches are filtered, by their team
        ((EditText) history.findViewById(R.id.searchFilter)).setText("tigres");
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) history.findViewById(R.id.searchFilter)).setText(" LEONES ");
        assertEquals("Leones " + u, text(list.getAdapter().getView(0, null, list), R.id.teamPichanga));
        history.findViewById(R.id.match).performClick();
        // With both games matching Leones, position 1 is the older game against Tigres; history
        // opens it with isEdit false.
        list.getAdapter().getView(1, null, list).performClick();
        Intent open = started(history, AJMatchDashboardV2.class);
        assertEquals(false, open.getBooleanExtra("isEdit", true));
    }

    @Test
    public void teamStatisticsListTheTeamsFinishedGamesOnly() throws Exception {
        // Only two seeded games are both finished and played by Leones: the 2-0 against Tigres and
        // the draw with Osos. The status-26 game, the Tigres-Osos game and the friendly must stay
        // off the match list.
        match(lions, tigers, days(-9), FINISHED, 2, 0, -16.5, -68.1, false);
        match(bears, lions, days(-4), FINISHED, 1, 1, -16.5, -68.1, false);
        match(lions, bears, days(-1), 26, 5, 0, -16.5, -68.1, false);
        plays(match(tigers, bears, days(-2), FINISHED, 3, 0, -16.5, -68.1, false), tigers, me, 0, 0);
        pichanga(lions, days(-6), FINISHED, 3, 3, -16.5, -68.1, false);

        Team team = myTeams(me).stream().filter(t -> t.getId() == lions).findFirst().get();
        JStadisticsActivityV2 stats = Robolectric.buildActivity(JStadisticsActivityV2.class,
                new Intent(app, JStadisticsActivityV2.class).putExtra("team", team)).setup().get();
        ListView list = stats.findViewById(R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Leones " + u, text(stats.getWindow().getDecorView(), R.id.nameTeam));
        // Newest first: the Osos game from 4 days ago, then the Tigres game from 9.
        assertEquals("Osos " + u, text(list.getAdapter().getView(0, null, list), R.id.localName));
        assertEquals("Tigres " + u, text(list.getAdapter().getView(1, null, list), R.id.rivalName));
        stats.findViewById(R.id.pichanga).performClick();
        // The friendly tab shows the finished Leones friendly.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void playerProfileShowsTheirDataTeamsAveragesAndResults() throws Exception {
        // The second player loses 3-1 with Tigres rated 60 and draws 2-2 with Osos rated 80 as
        // best player: zero wins, one draw, one loss.
        JsonObject lost = match(lions, tigers, days(-8), FINISHED, 3, 1, -16.5, -68.1, false);
        plays(lost, lions, me, 3, 90);
        plays(lost, tigers, beto, 1, 60);
        JsonObject drew = match(bears, lions, days(-4), FINISHED, 2, 2, -16.5, -68.1, false);
        plays(drew, bears, beto, 2, 80);
        best(drew, beto);

        Player player = service().getPlayer(beto);
        JPlayerActivityV2 profile = Robolectric.buildActivity(JPlayerActivityV2.class, new Intent(app, JPlayerActivityV2.class)
                .putExtra("player", player).putExtra("isAdmin", false).putExtra("isFromMatch", false)).setup().get();
        LinearLayout teams = profile.findViewById(R.id.lytTeam);
        // Waits for both the team rows and the loss count, which arrive after separate loads.
        until(() -> teams.getChildCount() == 2 && text(profile.getWindow().getDecorView(), R.id.tvPerdidos).equals(profile.getString(R.string.lost) + ": 1"));
        View screen = profile.getWindow().getDecorView();
        assertEquals("Beto Rojas", text(screen, R.id.tvName));
        assertEquals(profile.getString(R.string.win) + ": 0", text(screen, R.id.tvGanados));
        assertEquals(profile.getString(R.string.draw) + ": 1", text(screen, R.id.tvEmpatados));
        // Average rating (60 + 80) / 2 = 70, shown over ten as 7.0.
        assertEquals("7.0", text(screen, R.id.tvAverageNote));
        assertEquals("1", text(screen, R.id.tvBestPlayer));
        assertEquals("Tigres " + u, text(teams.getChildAt(0), R.id.name));
        teams.getChildAt(1).performClick();
        // The second team row is Osos, and clicking it opens that team's statistics.
        assertEquals(bears, (long) ((Team) started(profile, JStadisticsActivityV2.class).getSerializableExtra("team")).getId());
    }

    @Test
    public void pendingGamesRemindToCloseAnOldMatchAndLeadToCreateOne() throws Exception {
        // Seeded: a future pending match, a pending match 10 days old, a cancelled match and a
        // pending friendly; the list shows the two pending matches.
        plays(match(lions, tigers, days(2), PENDING, 0, 0, -16.5, -68.1, false), lions, me, 0, 0);
        plays(match(tigers, lions, days(-10), PENDING, 0, 0, -16.5, -68.1, false), lions, me, 0, 0);
        plays(match(lions, bears, days(1), CANCELLED, 0, 0, -16.5, -68.1, false), lions, me, 0, 0);
        plays(pichanga(lions, days(3), PENDING, 0, 0, -16.5, -68.1, false), me, "", 0, 0);

        JMatchesActivityV2 matches = Robolectric.buildActivity(JMatchesActivityV2.class).setup().get();
        ListView list = matches.findViewById(R.id.listView);
        until(() -> list.getAdapter().getCount() == 2);
        // The 10-day-old pending match raises the close reminder on opening, naming local VS
        // rival; no close-days value is set here, so the screen's own value applies.
        assertEquals(matches.getString(R.string.match_admin_close_match) + "Tigres " + u + " VS Leones " + u,
                text(dialog(DialogConfirmationV2.class).getWindow().getDecorView(), R.id.confirmMessage));
        matches.findViewById(R.id.pichanga).performClick();
        // The friendly tab holds the pending friendly only.
        assertEquals(1, list.getAdapter().getCount());
        // With a string, text finds the view showing that label; clicking it must start the match
        // creation screen.
        text(matches.getWindow().getDecorView(), matches.getString(R.string.create_match)).performClick();
        assertNotNull(started(matches, AJMatchCreateV2.class));
    }

    @Test
    public void tutorialsSpotlightAScreensControlsOneAfterAnother() throws Exception {
        JMainActivityV2 main = Robolectric.buildActivity(JMainActivityV2.class).setup().get();
        until(() -> true);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        main.findViewById(R.id.iconTutorial).performClick();
        // The tutorial overlay is added as the last child of the window's decor view.
        View overlay = decor.getChildAt(decor.getChildCount() - 1);
        assertNotNull(text(overlay, main.getString(R.string.tutorial_profile1)));
        overlay.performClick();
        assertNotNull(text(overlay, main.getString(R.string.tutorial_profile2)));
        overlay.performClick();
        overlay.performClick();
        // After the third click on it the overlay is detached from the window.
        assertNull(overlay.getParent());
    }

    @Test
    public void sharingAScreenshotSendsThePictureThroughTheFileProvider() throws Exception {
        match(lions, tigers, days(-2), FINISHED, 1, 0, -16.5, -68.1, false);
        Team team = myTeams(me).stream().filter(t -> t.getId() == lions).findFirst().get();
        JStadisticsActivityV2 stats = Robolectric.buildActivity(JStadisticsActivityV2.class,
                new Intent(app, JStadisticsActivityV2.class).putExtra("team", team)).setup().get();
        ListView list = stats.findViewById(R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        frame();
        // The share button of the one statistics row opens the share dialog.
        list.getChildAt(0).findViewById(R.id.share).performClick();
        frame();
        dialog(DialogShare.class).findViewById(R.id.share).performClick();
        Intent send = shared(stats);
        // The statistics share sends text containing the team name along with the picture.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Leones " + u));

        JTeamActivityV2 screen = Robolectric.buildActivity(JTeamActivityV2.class,
                new Intent(app, JTeamActivityV2.class).putExtra("team", team)).setup().get();
        until(() -> true);
        frame();
        screen.findViewById(R.id.share).performClick();
        frame();
        dialog(DialogShareTeam.class).findViewById(R.id.share).performClick();
        // The team screen's share sends exactly the team name as text.
        assertEquals("Leones " + u, shared(screen).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The picture a share chooser the screen started sends: a PNG handed out by the app's FileProvider. */
    private Intent shared(Activity screen) throws Exception {
        // The share goes out wrapped in a chooser; the real send intent is its EXTRA_INTENT.
        Intent chooser = started(screen, null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", picture.getAuthority());
        // Decoding the stream through the content resolver proves the URI resolves to a readable
        // image.
        assertNotNull(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(picture)));
        return send;
    }

    private WebService service() throws Exception {
        WebService service = new WebService(app);
        // The token is read from what the session stored at log-in, so the calls act as the
        // logged-in player.
        service.setToken(new DToken(app).get().token);
        return service;
    }

    private java.util.List<Team> myTeams(long player) throws Exception {
        // Used to fetch a Team object with the server's fields, to be passed as the intent extra
        // the statistics and team screens read.
        return service().getMyTeams(player);
    }
}
