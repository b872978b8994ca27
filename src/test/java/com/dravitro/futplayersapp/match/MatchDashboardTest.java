/*
 * Drives AJMatchDashboardV2 for a match two days ahead. open waits until the players fragment
 * shows its counts. bench reads the players not yet on the field from the fields fragment. The
 * first test checks the counts, moves ana onto the field and checks that the server's substitute
 * flag clears. It then opens the information and share dialogs. The second test checks that a
 * non-admin cannot line up a player, and that a save failing on the server is reported without
 * closing the screen.
 */
package com.dravitro.futplayersapp.match;

import static com.dravitro.futplayersapp.match.MatchFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogMatchInformationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogShare;
import com.dravitro.futplayersapp.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** The match dashboard: players, line-up on the field, information and share. */
@RunWith(RobolectricTestRunner.class)
public class MatchDashboardTest {
    private User ana, bea;
    private Match match;

    @Before
    public void setUp() throws Exception {
        bea = TestSession.register("Bea Rios");
        User carlos = TestSession.register("Carlos Rojas");
        ana = TestSession.logIn("Ana Perez");
        match = match(team("Los Tigres", ana.getId(), bea.getId()), team("Leones del Sur", carlos.getId()), new Date(System.currentTimeMillis() + 2 * DAY));
    }

    private AJMatchDashboardV2 open() throws Exception {
        AJMatchDashboardV2 dashboard = Robolectric.buildActivity(AJMatchDashboardV2.class, dashboard(match, true)).setup().get();
        // The fragments load asynchronously; a visible confirmed count means the player data is
        // in.
        TestSession.until(() -> dashboard.fPlayers.getView().findViewById(R.id.playerConfirm).getVisibility() == View.VISIBLE);
        return dashboard;
    }

    /**
     * Players not yet placed on the field; a click on a row moves that player out of it.
     */
    private static LinearLayout bench(AJMatchDashboardV2 dashboard) {
        return dashboard.fFields.getView().findViewById(R.id.lytPlayers);
    }

    @Test
    public void showsPlayersLinesUpAPlayerAndShowsAndSharesTheMatch() throws Exception {
        AJMatchDashboardV2 dashboard = open();
        View players = dashboard.fPlayers.getView();
        // One confirmed (ana, created as admin) and one pending (bea, invited at creation).
        assertEquals(String.format(dashboard.getString(R.string.confirm_player), 1), ((TextView) players.findViewById(R.id.playerConfirm)).getText().toString());
        assertEquals(String.format(dashboard.getString(R.string.pending_players), 1), ((TextView) players.findViewById(R.id.playerPending)).getText().toString());

        // Ana, the only one confirmed, goes from the bench to the field
        assertEquals(1, bench(dashboard).getChildCount());
        bench(dashboard).getChildAt(0).performClick();
        assertEquals(0, bench(dashboard).getChildCount());
        // The substitute flag is saved asynchronously, so the test waits on the stored match
        // player row.
        TestSession.until(() -> !matchPlayer(match, ana.getId()).get("substitute").getAsBoolean());

        dashboard.findViewById(R.id.info).performClick();
        Dialog information = ShadowDialog.getLatestDialog();
        assertTrue(information instanceof DialogMatchInformationV2);
        // The place name comes from MatchFixture.match, which always posts "Cancha Norte".
        assertEquals(dashboard.getString(R.string.match_place) + " Cancha Norte", ((TextView) information.findViewById(R.id.place)).getText().toString());
        information.dismiss();

        dashboard.findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare);
    }

    @Test
    public void onlyAnAdminLinesUpAndAFailedSaveIsReported() throws Exception {
        // With bea's acceptance the bench holds two players; signed in as bea, the click is
        // refused and both stay on it.
        answer(match, bea.getId(), Config.NotificationState.notificationAccept);
        signIn(bea.getId());
        AJMatchDashboardV2 dashboard = open();
        bench(dashboard).getChildAt(0).performClick();
        assertEquals("Debes ser un Administrador para agregar jugadores", text(message()));
        assertEquals(2, bench(dashboard).getChildCount());

        // Back as the admin with a fresh screen; removing ana's match player row makes the save
        // fail on the server.
        signIn(ana.getId());
        dashboard = open();
        server().store("matchPlayers").remove(matchPlayer(match, ana.getId()).get("id").getAsLong());
        bench(dashboard).getChildAt(0).performClick();
        press(dashboard.getString(R.string.error_to_connect), R.id.alertAccept);
        assertFalse(dashboard.isFinishing());
    }
}
