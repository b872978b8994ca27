/*
 * Checks that the stub server refuses friendly match requests that break its rules, and that each
 * refusal leaves the stored rows unchanged. Each test seeds players, a team and a pichanga through
 * TestSession and Friendly, then sends requests as the session player. The fails helper passes
 * only when a call throws with a message containing the expected phrase. Two tests also open
 * AJFriendlyDashboardV2 to check the warning it shows before sending the same request. The service
 * helper builds a fresh WebService on every call, so each request goes out as whoever logged in
 * last.
 */
package com.dravitro.futplayersapp.friendly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.ExitPichanga;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaSelectBestPlayer;
import com.dravitro.futplayersapp.entity.RequestJoinPichanga;
import com.dravitro.futplayersapp.entity.RequestPlayers;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The rules the friendly match jobs rest on, as the server stand-in keeps them and the dashboard checks them. */
@RunWith(RobolectricTestRunner.class)
public class FriendlyRulesTest {

    @Test
    public void onlyAnAdminOfTheTeamCreatesOrChangesIt() throws Exception {
        // Ana only registers, which leaves the session on Beto, as the cancel in the next test
        // shows. Every request below is therefore his, and Ana is the one passed first to
        // Friendly.team.
        long admin = TestSession.register("Ana Perez").getId();
        long me = TestSession.logIn("Beto Ruiz").getId(), carla = TestSession.register("Carla Soto").getId();
        long team = Friendly.team("Los Tigres", admin, me);
        long id = Friendly.pichanga(team, admin, 1);
        Friendly.play(id, admin, "", Friendly.ACCEPTED);
        Friendly.play(id, me, "", Friendly.ACCEPTED);
        Pichanga pichanga = Friendly.load(id);
        // Posting the loaded pichanga again counts as creating a friendly match, which Beto may
        // not do.
        fails("creates its friendly matches", () -> service().postPichanga(pichanga));
        fails("Only an admin", () -> service().putPichangaCancel(pichanga));
        // Gives the first player a side so the divide request carries a split; the assertion below
        // shows the stored row still has an empty typeTeam after the refusal.
        pichanga.getCollectionPichangaPlayer().get(0).setTypeTeam("A");
        fails("Only an admin", () -> service().postDividePichangaPlayer(pichanga));
        fails("Only an admin", () -> service().postInvitePlayerToPichanga(join(id, carla, "A")));
        // None of the four refused calls changed anything: the status is still PENDING, the
        // admin's side is still empty and Carla was never added.
        assertEquals(Friendly.PENDING, Friendly.num(id, "statusIdc"));
        assertEquals("", StubServer.str(Friendly.row(id, admin), "typeTeam"));
        assertNull(Friendly.row(id, carla));
    }

    @Test
    public void cancelingTellsEveryOtherPlayerAndEndsChanges() throws Exception {
        // Ana logs in and creates the pichanga herself, so the cancel below is sent by its
        // creator.
        long me = TestSession.logIn("Ana Perez").getId();
        long beto = TestSession.register("Beto Ruiz").getId(), carla = TestSession.register("Carla Soto").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", me, beto, carla), me, 1);
        Friendly.play(id, me, "", Friendly.ACCEPTED);
        Friendly.play(id, beto, "", Friendly.ACCEPTED);
        // Carla is only invited, yet she is still among the players told of the cancel.
        Friendly.play(id, carla, "", Friendly.INVITED);
        Pichanga pichanga = Friendly.load(id);
        service().putPichangaCancel(pichanga);
        // The status moves from PENDING to 24, the value Home names CANCELLED.
        assertEquals(24, Friendly.num(id, "statusIdc"));
        // The two other players get two notices of code 22 between them, while the player who
        // cancelled gets none.
        assertEquals(2, Friendly.notices(beto, 22, id).size() + Friendly.notices(carla, 22, id).size());
        assertEquals(0, Friendly.notices(me, 22, id).size());
        // Once cancelled the pichanga is no longer pending, so cancelling again, editing it and
        // inviting to it are all refused.
        fails("no longer pending", () -> service().putPichangaCancel(pichanga));
        fails("no longer pending", () -> service().putPichangaUpdateInfo(pichanga));
        fails("no longer pending", () -> service().postInvitePlayerToPichanga(join(id, beto, "A")));
    }

    @Test
    public void askingToJoinNeedsASideLookingForPlayersOnceAndAnAdult() throws Exception {
        // Ana registers and Diego logs in, so Diego is the outsider sending every join request.
        long admin = TestSession.register("Ana Perez").getId();
        long me = TestSession.logIn("Diego Paz").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", admin), admin, 1);
        Friendly.play(id, admin, "A", Friendly.ACCEPTED);
        // Only the rival side is marked as looking for players, so a request for side A is refused
        // and one for side B goes through.
        Friendly.server().store("pichangas").get(id).addProperty("requestPlayerRivalTeam", 1);
        fails("not looking for players", () -> service().postJoinPichanga(join(id, me, "A")));
        service().postJoinPichanga(join(id, me, "B"));
        // A second request from the same player is refused; the admin got just one notice of code
        // 36, from the first.
        fails("already asked", () -> service().postJoinPichanga(join(id, me, "B")));
        assertEquals(1, Friendly.notices(admin, 36, id).size());

        // Eva becomes the caller, and her birthday set to today makes her zero years old, so the
        // server refuses her as under age.
        long kid = TestSession.logIn("Eva Luna").getId();
        Friendly.server().store("players").get(kid).addProperty("birdthday", Friendly.server().date(new java.util.Date()));
        fails("Only adults", () -> service().postJoinPichanga(join(id, kid, "B")));
    }

    @Test
    public void leavingAndTakingOut() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId();
        long beto = TestSession.register("Beto Ruiz").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", me, beto), me, 1);
        Friendly.play(id, me, "A", Friendly.ACCEPTED);
        Friendly.play(id, beto, "B", Friendly.ACCEPTED);
        // The creator cannot leave their own pichanga.
        fails("creator", () -> service().postExitPichanga(exit(id, me)));
        // Sent while Ana is logged in, this is the admin taking Beto out, so Beto is the one told.
        service().postExitPichanga(exit(id, beto));
        assertNull(Friendly.row(id, beto));
        assertEquals(1, Friendly.notices(beto, 22, id).size());
        // With his row gone, a second exit for Beto is refused.
        fails("not in the friendly match", () -> service().postExitPichanga(exit(id, beto)));

        // Carla logs in and Beto is put back; her exit request for him is refused because she is
        // not an admin, and his row stays.
        long carla = TestSession.logIn("Carla Soto").getId();
        Friendly.play(id, carla, "B", Friendly.ACCEPTED);
        Friendly.play(id, beto, "B", Friendly.ACCEPTED);
        fails("Only an admin", () -> service().postExitPichanga(exit(id, beto)));
        assertNotNull(Friendly.row(id, beto));
    }

    @Test
    public void lookingForPlayersNeedsAnAdultAdminAndSides() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId();
        long beto = TestSession.register("Beto Ruiz").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", me, beto), me, 1);
        // Neither player has a side, so the pichanga is not split.
        Friendly.play(id, me, "", Friendly.ACCEPTED);
        Friendly.play(id, beto, "", Friendly.ACCEPTED);
        AJFriendlyDashboardV2 dashboard = Friendly.dashboard(id);
        // The dashboard warns first that an unsplit pichanga cannot be made public; the request
        // sent anyway is refused by the server too.
        dashboard.findViewById(R.id.icMail).performClick();
        assertEquals(Friendly.text(R.string.pichanga_not_divided_not_public), Friendly.message());
        Friendly.press(R.id.alertAccept);
        fails("Split the players", () -> service().postInvitationToPichanga(wanted(id, me)));

        // Beto now has a side and Ana, the requester, is made zero years old. The refusal names
        // the age rule, and requestPlayerLocalTeam stays 0 after both refusals.
        Friendly.row(id, beto).addProperty("typeTeam", "B");
        Friendly.server().store("players").get(me).addProperty("birdthday", Friendly.server().date(new java.util.Date()));
        fails("Only adults", () -> service().postInvitationToPichanga(wanted(id, me)));
        assertEquals(0, Friendly.num(id, "requestPlayerLocalTeam"));
    }

    @Test
    public void onlyTheCreatorRecordsAPlayedResultWithBothSides() throws Exception {
        long creator = TestSession.register("Ana Perez").getId();
        long me = TestSession.logIn("Beto Ruiz").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", creator, me), creator, 1);
        // Beto's membership is set with the true flag, so his later refusal turns on not being the
        // creator.
        Friendly.member(Friendly.num(id, "teamId"), me, true);
        Friendly.play(id, creator, "", Friendly.ACCEPTED);
        Friendly.play(id, me, "", Friendly.ACCEPTED);
        AJFriendlyDashboardV2 dashboard = Friendly.dashboard(id);
        // With no sides set, tapping the score icon only shows the not-divided message.
        dashboard.findViewById(R.id.iconScore).performClick();
        assertEquals(Friendly.text(R.string.pichanga_not_divided), Friendly.message());
        Friendly.press(R.id.alertAccept);

        // Once both players have a side, a reloaded dashboard shows the score message naming Ana
        // Perez, the creator.
        Friendly.row(id, creator).addProperty("typeTeam", "A");
        Friendly.row(id, me).addProperty("typeTeam", "B");
        dashboard = Friendly.dashboard(id);
        dashboard.findViewById(R.id.iconScore).performClick();
        assertEquals(Friendly.text(R.string.pichanga_score_msg, "Ana Perez"), Friendly.message());
        Pichanga pichanga = Friendly.load(id);
        // A best-player pick built from Beto's PichangaPlayer row id gives the request a result;
        // Beto sending it is refused.
        pichanga.setPichangaSelectBestPlayer(new PichangaSelectBestPlayer(0, Friendly.row(id, me).get("id").getAsLong(), id, pichanga.getCreatedBy()));
        fails("Only the creator", () -> service().putPichanga(pichanga));

        // Ana Soto logs in and creates a second pichanga with only herself, on side A.
        long ana = TestSession.logIn("Ana Soto").getId();
        long other = Friendly.pichanga(Friendly.team("Los Pumas", ana), ana, 1);
        Friendly.play(other, ana, "A", Friendly.ACCEPTED);
        Pichanga future = Friendly.load(other);
        future.setPichangaSelectBestPlayer(new PichangaSelectBestPlayer(0, Friendly.row(other, ana).get("id").getAsLong(), other, future.getCreatedBy()));
        // Before its date is moved, the server refuses the result as not yet played. Moving
        // matchDate back one day (86,400,000 ms) makes the empty side B the reason, and the status
        // stays PENDING.
        fails("not been played", () -> service().putPichanga(future));
        Friendly.server().store("pichangas").get(other).addProperty("matchDate", Friendly.server().date(new java.util.Date(System.currentTimeMillis() - 86400000L)));
        fails("Both sides", () -> service().putPichanga(future));
        assertEquals(Friendly.PENDING, Friendly.num(other, "statusIdc"));
    }

    /**
     * Reads the token DToken holds at each call, so a TestSession.logIn between requests switches
     * the caller.
     */
    private static WebService service() {
        WebService service = new WebService(RuntimeEnvironment.getApplication());
        service.setToken(new DToken(RuntimeEnvironment.getApplication()).get().token);
        return service;
    }

    /**
     * The same request shape serves postJoinPichanga and postInvitePlayerToPichanga.
     */
    private static RequestJoinPichanga join(long id, long player, String side) {
        RequestJoinPichanga request = new RequestJoinPichanga();
        request.setPichangaId(id);
        request.setPlayerId(player);
        request.setTypeTeam(side);
        return request;
    }

    private static ExitPichanga exit(long id, long player) {
        ExitPichanga exit = new ExitPichanga();
        exit.setPichangaId(id);
        exit.setPlayerId(player);
        return exit;
    }

    private static RequestPlayers wanted(long id, long player) {
        RequestPlayers request = new RequestPlayers();
        request.setPichangaId(id);
        request.setPlayerRequestId(player);
        // Sent with an empty position list; every request built here is refused before a position
        // would matter.
        request.setColPositionsRequest(new ArrayList<>());
        return request;
    }

    /** The call is refused with a message holding the reason. */
    private static void fails(String reason, Callable<?> call) {
        // Any exception counts, but its message must contain the reason; the message is also the
        // assertion text, so an unexpected refusal shows what the server said.
        try {
            call.call();
        } catch (Exception refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains(reason));
            return;
        }
        // Reached only when the call returned normally.
        fail("the server took it");
    }
}
