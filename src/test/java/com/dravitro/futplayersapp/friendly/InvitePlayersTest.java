/*
 * Drives the invite flow from the dashboard of a split pichanga. Ana opens
 * InvitePichangaActivityV2, searches by name and invites the single player found. She then starts
 * a second invite screen to register a player with no user. The tap on lyt5 comes before the
 * invite icon, and both new rows are checked in the stub server's stores to land on side B.
 */
package com.dravitro.futplayersapp.friendly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.player.InvitePichangaActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterPlayerWithOutUserActivityV2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InvitePlayersTest {

    /** The admin finds a player by name and invites them to side B; then adds a new player without user to side B. */
    @Test
    public void invitesAFoundPlayerAndANewOneToSideB() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId();
        long beto = TestSession.register("Beto Ruiz").getId(), carla = TestSession.register("Carla Soto").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", me, beto), me, 1);
        Friendly.play(id, me, "A", Friendly.ACCEPTED);
        Friendly.play(id, beto, "B", Friendly.ACCEPTED);
        AJFriendlyDashboardV2 dashboard = Friendly.dashboard(id);
        // This tap comes before the invite icon, and the rows created below land on side B, Beto's
        // side.
        dashboard.findViewById(R.id.lyt5).performClick();
        Friendly.settled(dashboard);

        dashboard.findViewById(R.id.icInvite).performClick();
        InvitePichangaActivityV2 invite = Friendly.next(dashboard, InvitePichangaActivityV2.class);
        ((EditText) invite.findViewById(R.id.nameInvite)).setText("Carla");
        invite.findViewById(R.id.search).performClick();
        ListView players = invite.findViewById(R.id.listPlayers);
        // Search results may arrive later, so the test waits until exactly one player, Carla, is
        // listed.
        TestSession.until(() -> players.getAdapter().getCount() == 1);
        // Builds row 0's view from the adapter and taps its invite button, as a user tapping the
        // list would.
        players.getAdapter().getView(0, null, players).findViewById(R.id.invite).performClick();
        assertEquals(Friendly.text(R.string.message_player_invited), Friendly.message());
        assertTrue(invite.isFinishing());
        JsonObject invited = Friendly.row(id, carla);
        assertEquals("B", StubServer.str(invited, "typeTeam"));
        // Carla is stored as invited, not accepted, and gets one notice of code 33.
        assertEquals(Friendly.INVITED, StubServer.num(invited, "statusIdc"));
        assertEquals(1, Friendly.notices(carla, 33, id).size());

        // The first screen finished after the invite, so a fresh one is built from the same
        // intent.
        InvitePichangaActivityV2 again = Robolectric.buildActivity(InvitePichangaActivityV2.class, invite.getIntent()).setup().get();
        again.findViewById(R.id.createUser).performClick();
        RegisterPlayerWithOutUserActivityV2 register = Friendly.next(again, RegisterPlayerWithOutUserActivityV2.class);
        ((EditText) register.findViewById(R.id.alias)).setText("Pepe");
        register.findViewById(R.id.createAccount).performClick();
        TestSession.until(register::isFinishing);
        StubServer server = Friendly.server();
        // The test does not know the new player's id, so it finds the row by pichanga id and by
        // its player's nickName, Pepe.
        JsonObject pepe = server.store("pichangaPlayers").first(pp -> StubServer.num(pp, "pichangaId") == id
                && "Pepe".equals(StubServer.str(server.store("players").get(StubServer.num(pp, "playerId")), "nickName")));
        assertEquals("B", StubServer.str(pepe, "typeTeam"));
    }
}
