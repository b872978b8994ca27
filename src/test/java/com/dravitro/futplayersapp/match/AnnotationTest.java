/*
 * Drives annotation of a played match from the dashboard to the annotation screen under
 * Robolectric, then checks the rows the StubServer stored. open seeds the match at a given time,
 * accepts bea's invitation and waits for the score icon, leaving carlos's invitation pending. Each
 * test then accepts carlos's invitation and calls updateData so the dashboard reloads the answers.
 * The first test fills goals, picks the best player and steps through the screen with next, then
 * hands the result back to the dashboard. The second checks the two refusals shown before any
 * annotation can start.
 */
package com.dravitro.futplayersapp.match;

import static com.dravitro.futplayersapp.match.MatchFixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.num;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.match.AJAnotationV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.util.Config;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Annotate a played match: goals per player, best player, ratings; it goes to review (26). */
@RunWith(RobolectricTestRunner.class)
public class AnnotationTest {
    /**
     * Set in setUp; match is assigned by open so the tests can query its rows in the store
     * afterwards.
     */
    private User ana, bea, carlos;
    private Match match;

    @Before
    public void setUp() throws Exception {
        bea = TestSession.register("Bea Rios");
        carlos = TestSession.register("Carlos Rojas");
        // ana is logged in last, and MatchFixture.match creates the match with the stored session
        // token, so the match is posted by the local team's admin (team() makes its first id the
        // admin).
        ana = TestSession.logIn("Ana Perez");
    }

    /**
     * when is epoch milliseconds, so the caller decides whether the match is past or future; the
     * dashboard loads asynchronously, and the visible score icon is the sign that it is ready.
     */
    private AJMatchDashboardV2 open(long when) throws Exception {
        match = match(team("Los Tigres", ana.getId(), bea.getId()), team("Leones del Sur", carlos.getId()), new Date(when));
        // Only bea, the team-mate, accepts here; the rival side stays pending so each test chooses
        // when carlos confirms.
        answer(match, bea.getId(), Config.NotificationState.notificationAccept);
        AJMatchDashboardV2 dashboard = Robolectric.buildActivity(AJMatchDashboardV2.class, dashboard(match, true)).setup().get();
        TestSession.until(() -> dashboard.findViewById(R.id.iconScore).getVisibility() == View.VISIBLE);
        return dashboard;
    }

    /**
     * Dismisses any message still showing first, so the accept button pressed is the screen's and
     * not hidden behind a leftover dialog; each call advances one step.
     */
    private static void next(Activity screen) {
        if (message() != null) message().dismiss();
        screen.findViewById(R.id.accept).performClick();
    }

    @Test
    public void annotatesGoalsBestPlayerAndRatingsAndTheRivalIsAskedToConfirm() throws Exception {
        // One day in the past, so the match counts as played and the score icon leads on to
        // annotation.
        AJMatchDashboardV2 dashboard = open(System.currentTimeMillis() - DAY);
        answer(match, carlos.getId(), Config.NotificationState.notificationAccept);
        // updateData reloads the match, and the wait holds until every answer reads 21, the value
        // once both invitations are accepted.
        dashboard.updateData();
        TestSession.until(() -> dashboard.match.getTeamNotification().getCollectionTeamNotificationPlayer().stream().allMatch(a -> a.getStatusIdc() == 21));
        dashboard.findViewById(R.id.iconScore).performClick();
        press(dashboard.getString(R.string.match_score_msg_question), R.id.confirmAccept);
        // Kept so the same intent can be passed back to the dashboard with the annotation's result
        // further down.
        Intent toAnnotation = shadowOf(dashboard).getNextStartedActivity();
        AJAnotationV2 annotation = Robolectric.buildActivity(AJAnotationV2.class, toAnnotation).setup().get();

        // Ana 2 goals, Bea 1: Los Tigres 3; Leones 1
        LinearLayout goals = annotation.findViewById(R.id.lytPlayers);
        ((EditText) goals.getChildAt(0).findViewById(R.id.etScore)).setText("2");
        ((EditText) goals.getChildAt(1).findViewById(R.id.etScore)).setText("1");
        ((EditText) annotation.findViewById(R.id.score2)).setText("1");
        // score1 is not typed: it is summed from the per-player goals, 2 + 1 = 3, while the
        // rival's 1 goes straight into score2.
        assertEquals("3", ((EditText) annotation.findViewById(R.id.score1)).getText().toString());
        next(annotation);
        press(String.format(annotation.getString(R.string.confirm_result_annotation), "Los Tigres", 3, "Leones del Sur", 1), R.id.confirmAccept);
        // Bea is the best player
        ((LinearLayout) annotation.findViewById(R.id.lytTeam1)).getChildAt(1).performClick();
        // The three remaining steps are passed without changing any rating, yet carlos's ranking
        // is later expected to be 100.
        next(annotation);
        next(annotation);
        next(annotation);
        assertEquals(Activity.RESULT_OK, shadowOf(annotation).getResultCode());

        // Replays the annotation's RESULT_OK and result intent into the dashboard, which then
        // shows the revision message that must be accepted.
        shadowOf(dashboard).receiveResult(toAnnotation, Activity.RESULT_OK, shadowOf(annotation).getResultIntent());
        press(dashboard.getString(R.string.match_revision_msg), R.id.alertAccept);
        // Read straight from the store rather than through WebService, so the raw fields (scores,
        // best player id, status) can be checked.
        JsonObject row = server().store("matches").get(match.getId());
        assertEquals(26, num(row, "statusIdc"));
        assertEquals(3, num(row, "localScore"));
        assertEquals(1, num(row, "rivalScore"));
        assertEquals(bea.getId().longValue(), num(row, "idBestPlayerId"));
        assertEquals(2, num(matchPlayer(match, ana.getId()), "goals"));
        assertEquals(100, num(matchPlayer(match, carlos.getId()), "ranking"));
        // the rival's admin confirms the result, Bea rates the players
        assertEquals(1, notifications(carlos.getId(), 27).size());
        assertEquals(1, notifications(bea.getId(), 30).size());
    }

    @Test
    public void needsConfirmedRivalsAndAPlayedMatch() throws Exception {
        // A match one day ahead with carlos still pending: the first click is refused for the
        // unconfirmed rival, the second, after he accepts, for the date.
        AJMatchDashboardV2 dashboard = open(System.currentTimeMillis() + DAY);
        dashboard.findViewById(R.id.iconScore).performClick();
        assertEquals(dashboard.getString(R.string.rival_confirm_player), text(message()));
        message().dismiss();
        answer(match, carlos.getId(), Config.NotificationState.notificationAccept);
        dashboard.updateData();
        TestSession.until(() -> dashboard.match.getTeamNotification().getCollectionTeamNotificationPlayer().stream().allMatch(a -> a.getStatusIdc() == 21));
        dashboard.findViewById(R.id.iconScore).performClick();
        assertEquals(dashboard.getString(R.string.match_not_finalized_for_date), text(message()));
        // Both refusals leave the status at 23, the value a newly created match has in
        // MatchCreateTest.
        assertEquals(23, num(server().store("matches").get(match.getId()), "statusIdc"));
    }
}
