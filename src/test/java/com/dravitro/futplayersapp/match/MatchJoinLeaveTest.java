/*
 * Drives the match dashboard under Robolectric in two roles: a player from outside asking to join
 * the team flagged as wanting players, and a player leaving the match. setUp registers the
 * players, logs Ana in and stores the match with the requestPlayerLocalTeam flag on. Each test
 * then switches the acting user with signIn before opening a dashboard. Every helper reloads the
 * match from the server before building the activity, so it sees the rows as they stand after the
 * earlier steps.
 */
package com.dravitro.futplayersapp.match;

import static com.dravitro.futplayersapp.match.MatchFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static stubserver.StubServer.num;

import android.content.Intent;
import android.view.View;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/** An outside player asks to join a team that wants players; a player leaves the match. */
@RunWith(RobolectricTestRunner.class)
public class MatchJoinLeaveTest {
    private User ana, bea, dani;
    /**
     * Server ids of the two teams, kept as longs so they compare directly with the "teamId"
     * numbers read from notifications.
     */
    private long tigres, leones;
    private Match match;

    @Before
    public void setUp() throws Exception {
        bea = TestSession.register("Bea Rios");
        dani = TestSession.register("Dani Luna");
        User carlos = TestSession.register("Carlos Rojas");
        ana = TestSession.logIn("Ana Perez");
        tigres = team("Los Tigres", ana.getId(), bea.getId());
        leones = team("Leones del Sur", carlos.getId());
        match = match(tigres, leones, new Date(System.currentTimeMillis() + 2 * DAY));
        // Los Tigres look for players
        server().store("matches").get(match.getId()).addProperty("requestPlayerLocalTeam", 1);
    }

    /** The dashboard as a player invited by the "players wanted" notice of a team sees it. */
    private AJMatchDashboardV2 invited(long teamId) throws Exception {
        // The match is reloaded so the flag set in setUp is present; isInvited and
        // idTeamRequestPlayer open the dashboard as from a players-wanted notice of that team.
        Intent intent = dashboard(reload(match.getId()), false).putExtra("isInvited", true).putExtra("idTeamRequestPlayer", teamId);
        AJMatchDashboardV2 dashboard = Robolectric.buildActivity(AJMatchDashboardV2.class, intent).setup().get();
        // Either control being visible is taken as the players fragment having loaded the
        // signed-in player's state.
        TestSession.until(() -> dashboard.fPlayers.getView().findViewById(R.id.playerConfirm).getVisibility() == View.VISIBLE
                || dashboard.fPlayers.getView().findViewById(R.id.playerPending).getVisibility() == View.VISIBLE);
        return dashboard;
    }

    private void askToJoin(AJMatchDashboardV2 dashboard) throws Exception {
        dashboard.findViewById(R.id.iconInvited).performClick();
        // The question is the resource text with the team name and a question mark appended, so it
        // only matches a request to Los Tigres.
        press(dashboard.getString(R.string.match_need_request_team) + "Los Tigres?", R.id.confirmAccept);
    }

    private AJMatchDashboardV2 leave() throws Exception {
        AJMatchDashboardV2 dashboard = Robolectric.buildActivity(AJMatchDashboardV2.class, dashboard(reload(match.getId()), true)).setup().get();
        TestSession.until(() -> dashboard.findViewById(R.id.iconExit).getVisibility() == View.VISIBLE);
        dashboard.findViewById(R.id.iconExit).performClick();
        press(dashboard.getString(R.string.match_out_self), R.id.confirmAccept);
        return dashboard;
    }

    @Test
    public void anOutsiderAsksToJoinAndAPlayerLeaves() throws Exception {
        signIn(dani.getId());
        AJMatchDashboardV2 dashboard = invited(tigres);
        askToJoin(dashboard);
        press(dashboard.getString(R.string.match_admin_request_player), R.id.alertAccept);
        TestSession.until(dashboard::isFinishing);
        // Exactly one type 28 notification reaches Ana, naming Dani as the player asking and
        // Tigres as the team.
        List<JsonObject> requests = notifications(ana.getId(), 28);
        assertEquals(1, requests.size());
        assertEquals(dani.getId().longValue(), num(requests.get(0), "playerRequestId"));
        assertEquals(tigres, num(requests.get(0), "teamId"));

        signIn(bea.getId());
        AJMatchDashboardV2 left = leave();
        TestSession.until(left::isFinishing);
        // Leaving removes Bea's match player row, and her type 16 notification is left with status
        // 13.
        assertNull(matchPlayer(match, bea.getId()));
        assertEquals(13, num(notifications(bea.getId(), 16).get(0), "statusIdc"));
    }

    @Test
    public void noRequestToATeamNotLookingNorTwiceAndTheLastAdminStays() throws Exception {
        signIn(dani.getId());
        // Leones has no players-wanted flag, so the join icon stays hidden for it.
        assertEquals(View.GONE, invited(leones).findViewById(R.id.iconInvited).getVisibility());
        askToJoin(invited(tigres));
        AJMatchDashboardV2 again = invited(tigres);
        askToJoin(again);
        // The second request to the same team is answered with error_request_team and adds no
        // notification.
        press(again.getString(R.string.error_request_team), R.id.alertAccept);
        assertEquals(1, notifications(ana.getId(), 28).size());

        signIn(ana.getId());
        leave();
        // Ana's attempt to leave is answered with match_not_out_admin; after cancelling, her match
        // player row is still there.
        press(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.match_not_out_admin), R.id.confirmCancel);
        assertNotNull(matchPlayer(match, ana.getId()));
    }
}
