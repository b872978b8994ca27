/*
 * Drives the dashboard's players-wanted control, the icMail view whose text switches between
 * private_match and public_match. The first test publishes a request for the forward position and
 * then stops it, checking the requestPlayerLocalTeam flag on the stored match and the type 29
 * notices. The second gives Ana a birthday ten years back and checks that nothing is published.
 * setUp stores classifier 10 in Eva's positions on her player row, and she is the one player the
 * first test expects to be told.
 */
package com.dravitro.futplayersapp.match;

import static com.dravitro.futplayersapp.match.MatchFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.num;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.stream.Collectors;

/** Publish that the team wants players for a position, and stop it. */
@RunWith(RobolectricTestRunner.class)
public class PlayersWantedTest {
    private User ana, bea, eva;
    private Match match;

    @Before
    public void setUp() throws Exception {
        bea = TestSession.register("Bea Rios");
        eva = TestSession.register("Eva Soto");
        User carlos = TestSession.register("Carlos Rojas");
        // Eva, of the same city, plays forward (classifier 10)
        JsonObject forward = new JsonObject();
        forward.addProperty("id", 10);
        JsonArray positions = new JsonArray();
        positions.add(forward);
        // Written straight into Eva's stored player row; no screen of the app is used for it.
        server().store("players").get(eva.getId()).add("collectionPosition", positions);
        ana = TestSession.logIn("Ana Perez");
        match = match(team("Los Tigres", ana.getId(), bea.getId()), team("Leones del Sur", carlos.getId()), new Date(System.currentTimeMillis() + 2 * DAY));
    }

    private AJMatchDashboardV2 open() throws Exception {
        AJMatchDashboardV2 dashboard = Robolectric.buildActivity(AJMatchDashboardV2.class, dashboard(match, true)).setup().get();
        // icMail becoming visible is taken as the dashboard having loaded the match.
        TestSession.until(() -> dashboard.findViewById(R.id.icMail).getVisibility() == View.VISIBLE);
        return dashboard;
    }

    private static String mail(AJMatchDashboardV2 dashboard) {
        return ((TextView) dashboard.findViewById(R.id.icMail)).getText().toString();
    }

    @Test
    public void publishesPlayersWantedForAPositionAndStopsIt() throws Exception {
        AJMatchDashboardV2 dashboard = open();
        assertEquals(dashboard.getString(R.string.private_match), mail(dashboard));
        dashboard.findViewById(R.id.icMail).performClick();
        press(dashboard.getString(R.string.match_need_request_match), R.id.confirmAccept);
        Dialog positions = ShadowDialog.getLatestDialog();
        ListView list = positions.findViewById(R.id.listview);
        // the positions are listed as the dashboard reads them; forward is classifier 10
        int forward = new DClassifier(dashboard).getListByType(3L).stream().map(Classifier::getId).collect(Collectors.toList()).indexOf(10L);
        // performItemClick needs the row view, so the adapter builds it for that position.
        list.performItemClick(list.getAdapter().getView(forward, null, list), forward, forward);
        positions.findViewById(R.id.confirmAccept).performClick();
        press(dashboard.getString(R.string.match_msg_request_correctly), R.id.alertAccept);
        assertEquals(dashboard.getString(R.string.public_match), mail(dashboard));
        // Publishing sets the stored flag to 1 and notifies Eva but not Bea, who is listed with
        // Los Tigres in setUp.
        assertEquals(1, num(server().store("matches").get(match.getId()), "requestPlayerLocalTeam"));
        assertEquals(1, notifications(eva.getId(), 29).size());
        assertTrue(notifications(bea.getId(), 29).isEmpty());

        dashboard.findViewById(R.id.icMail).performClick();
        press(dashboard.getString(R.string.match_need_stop_search), R.id.confirmAccept);
        press(dashboard.getString(R.string.match_request_correctly), R.id.alertAccept);
        assertEquals(dashboard.getString(R.string.private_match), mail(dashboard));
        // Stopping puts the flag back to 0 and leaves Eva's type 29 notice with status 13.
        assertEquals(0, num(server().store("matches").get(match.getId()), "requestPlayerLocalTeam"));
        assertEquals(13, num(notifications(eva.getId(), 29).get(0), "statusIdc"));
    }

    @Test
    public void aPlayerUnder18CannotPublish() throws Exception {
        // The key "birdthday" is used as it stands; the date is 3650 DAYs, about ten years, back.
        server().store("players").get(ana.getId()).addProperty("birdthday", server().date(new Date(System.currentTimeMillis() - 3650 * DAY)));
        // Signing in again comes after the change to the stored player row.
        signIn(ana.getId());
        AJMatchDashboardV2 dashboard = open();
        dashboard.findViewById(R.id.icMail).performClick();
        // The tap is answered with year_18_alert alone: the flag stays 0 and Eva gets no notice.
        assertEquals(dashboard.getString(R.string.year_18_alert), text(message()));
        assertEquals(0, num(server().store("matches").get(match.getId()), "requestPlayerLocalTeam"));
        assertTrue(notifications(eva.getId(), 29).isEmpty());
    }
}
