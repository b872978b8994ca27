/*
 * Checks the rules the home screens compute from seeded games: which side of a result belongs to
 * the logged-in player, how ratings average over finished games only, how many days pass before
 * the close reminder, and the distance measure used against the remote city-change distance. Each
 * test seeds its games through the Home helpers and reads the screens after until sees the load
 * finish; the last test calls JFunctions directly.
 */
package com.dravitro.futplayersapp.home;

import static com.dravitro.futplayersapp.TestSession.until;
import static com.dravitro.futplayersapp.home.Home.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.match.JMatchesActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.dravitro.futplayersapp.util.JFunctions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The rules the home jobs rest on: my side of a result, rating averages, days to close a match, distances from my city. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private final String u = UUID.randomUUID().toString().substring(0, 6);
    private long me, beto, lions, tigers, bears;

    @Before
    public void setUp() throws Exception {
        me = TestSession.logIn("Ana Perez").getId();
        beto = TestSession.register("Beto Rojas").getId();
        lions = team("Leones " + u, "1", 3, 1, me);
        tigers = team("Tigres " + u, "1", 3, 1, beto);
        bears = team("Osos " + u, "1", 3, 1, beto);
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.remoteconfig.dias_cierre_partido");
    }

    @Test
    public void homeTotalsScoreMySideAndAverageRatingsOverFinishedGamesOnly() throws Exception {
        // as the rival I lose 2-1 and win 0-3; a game in review counts for nothing
        plays(match(tigers, lions, days(-9), FINISHED, 2, 1, -16.5, -68.1, false), lions, me, 1, 60);
        plays(match(bears, lions, days(-5), FINISHED, 0, 3, -16.5, -68.1, false), lions, me, 2, 90);
        // Status 26 is the in-review state; its 9-0 score and rating of 100 must change neither
        // totals nor average.
        plays(match(lions, bears, days(-1), 26, 9, 0, -16.5, -68.1, false), lions, me, 5, 100);
        // on side B of a friendly match that B wins
        plays(pichanga(lions, days(-6), FINISHED, 2, 4, -16.5, -68.1, false), me, "B", 1, 65);

        JMainActivityV2 main = Robolectric.buildActivity(JMainActivityV2.class).setup().get();
        View home = main.fProfile.getView();
        // Ratings of 60 and 90 average 75, shown over ten as 7.5.
        until(() -> text(home, R.id.ranking).equals("7.5"));
        // Losing 2-1 and winning 0-3 as the rival give one win and one loss.
        assertEquals(result(main, 1, 1, 0), text(home, R.id.gameResult));
        home.findViewById(R.id.pichanga).performClick();
        // On the friendly tab, side B's 2-4 counts as a win and its single rating of 65 shows as
        // 6.5.
        assertEquals(result(main, 1, 0, 0), text(home, R.id.gameResult));
        assertEquals("6.5", text(home, R.id.ranking));
    }

    @Test
    public void closeReminderWaitsTheRemoteNumberOfDays() throws Exception {
        System.setProperty("stub.remoteconfig.dias_cierre_partido", "12");
        plays(match(tigers, lions, days(-10), PENDING, 0, 0, -16.5, -68.1, false), lions, me, 0, 0);
        JMatchesActivityV2 matches = Robolectric.buildActivity(JMatchesActivityV2.class).setup().get();
        ListView list = matches.findViewById(R.id.listView);
        until(() -> list.getAdapter().getCount() == 1);
        // A pending match 10 days old is under the 12-day limit, so no reminder dialog opens.
        assertNull(dialog(DialogConfirmationV2.class));

        plays(match(bears, lions, days(-13), PENDING, 0, 0, -16.5, -68.1, false), lions, me, 0, 0);
        matches.findViewById(R.id.iconRefresh).performClick();
        until(() -> list.getAdapter().getCount() == 2);
        // After a refresh, the 13-day-old match passes the limit and the reminder names it.
        assertEquals(matches.getString(R.string.match_admin_close_match) + "Osos " + u + " VS Leones " + u,
                text(dialog(DialogConfirmationV2.class).getWindow().getDecorView(), R.id.confirmMessage));
    }

    @Test
    public void distancesFromMyCityAreInMetresAlongTheEarthsSurface() {
        // the home tab compares them with the remote distance in km * 1000: El Alto is near La Paz, Oruro is not
        assertEquals(4_264, JFunctions.distanceInMeters(-16.50, -68.19, -16.5, -68.15), 50);
        // Tolerances of 50 m and 1.5 km; 0.04 degrees of longitude at latitude 16.5 is about 4.26
        // km.
        assertEquals(196_300, JFunctions.distanceInMeters(-17.96, -67.11, -16.5, -68.15), 1_500);
    }
}
