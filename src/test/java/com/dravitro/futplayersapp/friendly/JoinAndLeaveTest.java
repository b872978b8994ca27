/*
 * Covers a player's own join and leave actions from the dashboard, each confirmed in a dialog and
 * then checked against the stub server's stores and the notices sent. The join test opens the
 * dashboard with a hand-built intent because Diego is outside the team. The leave test opens it
 * through Friendly.dashboard as a team member.
 */
package com.dravitro.futplayersapp.friendly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JoinAndLeaveTest {

    /** A player outside the team asks to play on side A, which looks for players; the admin is told. */
    @Test
    public void asksToJoinASideLookingForPlayers() throws Exception {
        long admin = TestSession.register("Ana Perez").getId();
        long me = TestSession.logIn("Diego Paz").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", admin), admin, 1);
        Friendly.play(id, admin, "A", Friendly.ACCEPTED);
        // Marks side A, the local side, as looking for players, so the confirmation names team A.
        Friendly.server().store("pichangas").get(id).addProperty("requestPlayerLocalTeam", 1);
        // Built by hand instead of with Friendly.dashboard so the extras mark the viewer as
        // invited and not editing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AJFriendlyDashboardV2.class)
                .putExtra("pichanga", Friendly.load(id)).putExtra("isEdit", false).putExtra("isInvited", true);
        AJFriendlyDashboardV2 dashboard = Friendly.settled(Robolectric.buildActivity(AJFriendlyDashboardV2.class, intent).setup().get());

        dashboard.findViewById(R.id.iconInvited).performClick();
        // The question is the request text, a space, the side's name and a question mark.
        assertEquals(Friendly.text(R.string.pichanga_need_request_team) + " " + Friendly.text(R.string.teamA) + "?", Friendly.message());
        Friendly.press(R.id.confirmAccept);
        assertEquals(Friendly.text(R.string.match_admin_request_player), Friendly.message());
        // The request row and the admin's notice of code 36 both carry Diego's id and side A, the
        // notice holding the side in messageDetail.
        JsonObject request = Friendly.server().store("pichangaRequests").first(r -> StubServer.num(r, "pichangaId") == id);
        assertEquals(me, StubServer.num(request, "playerId"));
        assertEquals("A", StubServer.str(request, "typeTeam"));
        JsonObject notice = Friendly.notices(admin, 36, id).get(0);
        assertEquals(me, StubServer.num(notice, "playerRequestId"));
        assertEquals("A", StubServer.str(notice, "messageDetail"));
    }

    /** A member leaves the friendly match; its creator is told. */
    @Test
    public void leaves() throws Exception {
        long admin = TestSession.register("Ana Perez").getId();
        long me = TestSession.logIn("Beto Ruiz").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", admin, me), admin, 1);
        Friendly.play(id, admin, "A", Friendly.ACCEPTED);
        Friendly.play(id, me, "B", Friendly.ACCEPTED);
        AJFriendlyDashboardV2 dashboard = Friendly.dashboard(id);

        // Beto leaves on his own, so the notice of code 22 goes to the admin rather than to him.
        // The test waits for the dashboard to finish before checking that his row is gone.
        dashboard.findViewById(R.id.iconExit).performClick();
        assertEquals(Friendly.text(R.string.pichanga_out_self), Friendly.message());
        Friendly.press(R.id.confirmAccept);
        TestSession.until(dashboard::isFinishing);
        assertNull(Friendly.row(id, me));
        assertEquals(1, Friendly.notices(admin, 22, id).size());
    }
}
