package com.dravitro.futplayersapp.notification;

import static com.dravitro.futplayersapp.notification.Notices.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static stubserver.StubServer.num;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.PichangaPlayerRanking;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.ui.activityV2.notification.NotificationActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogFriendlyNotificationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogMatchNotificationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogProfileInvitedV2;
import com.dravitro.futplayersapp.util.UpdateData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules and error paths the notification jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {

    /**
     * Builds a fresh client with the token DToken holds at call time, so calls go out as whoever
     * the session last logged in. In the result test that is `me`, because she logs in after
     * `carlos` registers.
     */
    private static WebService ws() {
        WebService ws = new WebService(RuntimeEnvironment.getApplication());
        ws.setToken(new DToken(RuntimeEnvironment.getApplication()).get().token);
        return ws;
    }

    /** Refusing an invitation takes the player out; an answered notification only shows its message. */
    @Test
    public void refusalsUndoTheInvitationAndAnsweredOnesOnlyShowTheirMessage() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId(), carlos = TestSession.register("Carlos Rojas").getId();
        long tigres = team("Los Tigres", carlos), pichanga = pichanga(tigres, carlos, 23, 2);
        // The rows these helpers return are read again after the answers, so the assertions rely
        // on them being the live stored rows, not copies.
        JsonObject seat = member(tigres, me, false, true), side = play(pichanga, me, "A", 11);
        JsonObject toTeam = notice(me, 17, tigres, carlos, "Te invitan a Los Tigres");
        JsonObject toPichanga = notice(me, 33, tigres, carlos, "Te invitan a la pichanga");
        // Only this notice carries a pichangaId; the team invitation above names just the team.
        toPichanga.addProperty("pichangaId", pichanga);

        NotificationActivityV2 screen = screen();
        tap(screen, "Te invitan a Los Tigres");
        // A team invitation opens a plain message dialog, and its cancel button is the refusal.
        message("Te invitan a Los Tigres").findViewById(R.id.confirmCancel).performClick();
        // The refusal is confirmed by the notice reaching 13; the membership row seeded above must
        // then be gone from teamPlayers.
        TestSession.until(() -> num(toTeam, "statusIdc") == 13);
        assertNull(server().store("teamPlayers").get(num(seat, "id")));

        tap(screen, "Te invitan a la pichanga");
        // A friendly-game invitation opens its own dialog instead. Here the player's game row is
        // kept but also set to 13.
        dialog(DialogFriendlyNotificationV2.class).findViewById(R.id.btnCancel).performClick();
        TestSession.until(() -> num(toPichanga, "statusIdc") == 13);
        assertEquals(13, num(side, "statusIdc"));

        // Waits for the reloaded list to show both notices with the first one already at 13, so
        // the next tap hits an answered notice.
        TestSession.until(() -> listed(screen).size() == 2 && listed(screen).get(0).getStatusIdc() == 13);
        tap(screen, "Te invitan a la pichanga");
        // An answered notice opens only the message dialog with its accept button, not an answer
        // dialog.
        assertTrue(message("Te invitan a la pichanga").findViewById(R.id.alertAccept).getVisibility() == View.VISIBLE);
    }

    /** An answer the server refuses (the match was cancelled) shows the error and leaves the invitation open. */
    @Test
    public void anAnswerToACancelledMatchFailsAndStaysOpen() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId(), carlos = TestSession.register("Carlos Rojas").getId();
        long leones = team("Leones", carlos, me), match = match(leones, team("Pumas", carlos), 24, 2);
        JsonObject invitation = notice(me, 16, leones, carlos, "Te invitan a Leones vs Pumas");
        invitation.addProperty("matchId", match);

        NotificationActivityV2 screen = screen();
        tap(screen, "Te invitan a Leones vs Pumas");
        // Accepting must fail on the server. The error message dialog appearing is the check, and
        // the notice must still be at 11 afterwards.
        dialog(DialogMatchNotificationV2.class).findViewById(R.id.btnAccept).performClick();
        message(screen.getString(R.string.error_sending_answer));
        assertEquals(11, num(invitation, "statusIdc"));
    }

    /** A request to join answered by one admin is answered for the other; a refused player is not added. */
    @Test
    public void aRefusedRequestIsClosedForEveryAdmin() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId(), eva = TestSession.register("Eva Paz").getId();
        long dani = TestSession.register("Dani Luna").getId();
        long tigres = team("Los Tigres", me), pichanga = pichanga(tigres, me, 23, 2);
        // `eva` is the second admin, so she and `me` each get a notice for the same request.
        member(tigres, eva, true, false);
        JsonObject request = new JsonObject();
        request.addProperty("pichangaId", pichanga);
        request.addProperty("playerId", dani);
        request.addProperty("typeTeam", "B");
        // The pending request `dani` sent is stored directly, so its id can be checked after the
        // refusal.
        server().store("pichangaRequests").add(request);
        // The two texts differ, so the tap below matches only the notice for `me`.
        JsonObject mine = notice(me, 36, tigres, dani, "Dani quiere jugar la pichanga"), evas = notice(eva, 36, tigres, dani, "Dani quiere jugar");
        mine.addProperty("pichangaId", pichanga);
        evas.addProperty("pichangaId", pichanga);

        NotificationActivityV2 screen = screen();
        tap(screen, "Dani quiere jugar la pichanga");
        DialogProfileInvitedV2 answer = dialog(DialogProfileInvitedV2.class);
        answer.findViewById(R.id.cancel).performClick();
        // The dialog closing marks the refusal as done. After it, eva's notice is closed too,
        // though nobody touched it.
        TestSession.until(() -> !answer.isShowing());
        assertEquals(13, num(mine, "statusIdc"));
        assertEquals(13, num(evas, "statusIdc"));
        assertNull(played(pichanga, dani));
        assertNull(server().store("pichangaRequests").get(num(request, "id")));
    }

    /**
     * The rival admin refuses the result: the match is pending again and its sender gets it back,
     * corrects it and sends it for confirmation once more. A confirmation with another score fails.
     */
    @Test
    public void aRefusedResultGoesBackToItsSenderWhoCorrectsIt() throws Exception {
        long carlos = TestSession.register("Carlos Rojas").getId(), me = TestSession.logIn("Ana Perez").getId();
        long leones = team("Leones", carlos), tigres = team("Los Tigres", me), match = match(leones, tigres, 26, -1);
        JsonObject row = server().store("matches").get(match);
        row.addProperty("localScore", 2);
        row.addProperty("rivalScore", 1);
        row.addProperty("idTeamFinish", leones);
        row.addProperty("idPlayerVoteBy", carlos);
        notice(me, 27, tigres, carlos, "Confirma Leones 2 - 1 Los Tigres").addProperty("matchId", match);

        // Goes straight to the web service as `me` with 3-1 instead of the stored 2-1; the server
        // must refuse it and leave the match at 26.
        Match other = ws().getMatch(match);
        other.setLocalScore(3);
        try {
            ws().putMatchFinishGame(other);
            fail("another score confirmed");
        } catch (Exception refused) {
            assertEquals(26, num(row, "statusIdc"));
        }

        NotificationActivityV2 screen = screen();
        tap(screen, "Confirma Leones 2 - 1 Los Tigres");
        // The confirmation text is built from the same format string the screen uses, filled with
        // Leones 2 and Los Tigres 1.
        message(String.format(screen.getString(R.string.confirm_result_annotation), "Leones", 2, "Los Tigres", 1))
                .findViewById(R.id.confirmCancel).performClick();
        message(screen.getString(R.string.notification_refuse_score));
        // The refusal sends the match back to 23 and closes the notice for `me` with 13.
        assertEquals(23, num(row, "statusIdc"));
        assertEquals(13, num(notices(me, 27).get(0), "statusIdc"));

        // Switches the stored user data to `carlos`, so the screen opened next lists the sender's
        // notices. The notice sent back is opened by whatever text the list shows first.
        new UpdateData().udpateUserData(RuntimeEnvironment.getApplication(), carlos);
        NotificationActivityV2 sender = screen();
        tap(sender, listed(sender).get(0).getMessage());
        message(String.format(sender.getString(R.string.confirm_result_annotation), "Leones", 2, "Los Tigres", 1))
                .findViewById(R.id.confirmAccept).performClick();
        // The annotation fragment advances page by page on each accept: the score, then the best
        // player, then the ratings, with a message dialog at two of the steps.
        View dialog = fragment(sender, "anotation");
        message(sender.getString(R.string.annotation_text)).findViewById(R.id.alertAccept).performClick();
        ((EditText) dialog.findViewById(R.id.score1)).setText("3");
        dialog.findViewById(R.id.accept).performClick();
        ((ViewGroup) dialog.findViewById(R.id.lytTeam2)).getChildAt(0).performClick();
        // The click just above picked the first child of the second team's list, `me`, the only
        // Los Tigres player, which is why idBestPlayerId ends up as her id.
        dialog.findViewById(R.id.accept).performClick();
        message(sender.getString(R.string.calification_text)).findViewById(R.id.alertAccept).performClick();
        dialog.findViewById(R.id.accept).performClick();

        // The corrected result puts the match back at 26 with 3-1, and `me` now holds a second
        // confirmation notice beside the refused one.
        TestSession.until(() -> num(row, "statusIdc") == 26);
        assertEquals(3, num(row, "localScore"));
        assertEquals(me, num(row, "idBestPlayerId"));
        assertEquals(2, notices(me, 27).size());
    }

    /** A teammate rates the players of a friendly match; voting again replaces the earlier vote, and nobody votes for another. */
    @Test
    public void aRatingNoticeCountsOneVotePerPlayer() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId(), carlos = TestSession.register("Carlos Rojas").getId();
        long tigres = team("Los Tigres", carlos, me), pichanga = pichanga(tigres, carlos, 26, -1);
        JsonObject row = server().store("pichangas").get(pichanga);
        row.addProperty("localScore", 1);
        row.addProperty("idPlayerVoteBy", carlos);
        JsonObject carlosRow = play(pichanga, carlos, "A", 21);
        play(pichanga, me, "A", 21);
        JsonObject vote = notice(me, 32, tigres, carlos, "Califica la pichanga");
        vote.addProperty("pichangaId", pichanga);

        NotificationActivityV2 screen = screen();
        tap(screen, "Califica la pichanga");
        // The rating fragment loads the game before its accept button gets a listener, so a click
        // before that would do nothing.
        View dialog = fragment(screen, "calification");
        TestSession.until(() -> dialog.findViewById(R.id.accept).hasOnClickListeners());
        dialog.findViewById(R.id.accept).performClick();
        ((ViewGroup) dialog.findViewById(R.id.lytTeam1)).getChildAt(0).performClick();
        // The first local player was picked just above. The next accept opens the rating list,
        // whose first row gets 40 points on its bar.
        dialog.findViewById(R.id.accept).performClick();
        ((SeekBar) ((ViewGroup) dialog.findViewById(R.id.lytLocalPlayersCalification)).getChildAt(0).findViewById(R.id.seek)).setProgress(40);
        dialog.findViewById(R.id.accept).performClick();
        message(screen.getString(R.string.calification_selection_text)).findViewById(R.id.alertAccept).performClick();
        dialog.findViewById(R.id.accept).performClick();

        // The vote is done when the notice turns 21. The ranking of `carlos` is exactly the 40 set
        // on the bar, and the game stays at 26.
        TestSession.until(() -> num(vote, "statusIdc") == 21);
        assertEquals(40, num(carlosRow, "ranking"));
        assertEquals(26, num(row, "statusIdc"));
        Pichanga again = ws().getPichanga(pichanga);
        long mine = again.getCollectionPichangaPlayer().stream().filter(p -> p.getPlayerId() == me).findFirst().get().getId();
        // A second vote from `me` for `carlos`, this time with 80, is accepted (one row updated)
        // and replaces the 40 instead of adding to it.
        again.setCollectionPichangaPlayerRanking(List.of(new PichangaPlayerRanking(num(carlosRow, "id"), 80, mine, pichanga)));
        assertEquals(1, ws().putSaveVotePichanga(again));
        assertEquals(80, num(carlosRow, "ranking"));
        // Swapping the two row ids casts the vote from the row of `carlos` while `me` is logged
        // in. The server must reject it, and `carlos` keeps 80.
        again.setCollectionPichangaPlayerRanking(List.of(new PichangaPlayerRanking(mine, 10, num(carlosRow, "id"), pichanga)));
        try {
            ws().putSaveVotePichanga(again);
            fail("a vote for another player counted");
        } catch (Exception refused) {
            assertEquals(80, num(carlosRow, "ranking"));
        }
    }
}
