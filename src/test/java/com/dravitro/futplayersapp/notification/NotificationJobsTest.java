/*
 * Runs the notification jobs end to end under Robolectric against the StubServer, seeding rows
 * through Notices and driving the screens as a user would. Each test logs one user in, adds teams,
 * matches and notices for them, and opens the notification screen from the drawer, from a push
 * through the splash, or directly. It then answers a row through its dialog and checks the stored
 * rows the helpers returned. started links screens: it takes the intent an activity started and
 * builds the next activity from it.
 */
package com.dravitro.futplayersapp.notification;

import static com.dravitro.futplayersapp.notification.Notices.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.notification.NotificationActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.splash.SplashActivityV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogMatchInvitedV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogMatchNotificationV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogProfileInvitedV2;
import com.dravitro.futplayersapp.ui.dialogv2.DialogProfileJoinToTeamV2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The notification jobs, each run the way a user runs it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /** Builds the activity of the class among those the screen started. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // Drains the started intents in order; intents for other classes are consumed, so a second
        // call will not see them.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; )
            if (type.getName().equals(intent.getComponent().getClassName())) return Robolectric.buildActivity(type, intent).setup().get();
        // Reaching here means no started intent named the class.
        throw new AssertionError(type.getName() + " was not started");
    }

    /** From the drawer, the list comes 20 at a time newest first, reloads, and marks everything read. */
    @Test
    public void listFromTheDrawerPagesRefreshesAndMarksAllRead() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId(), bea = TestSession.register("Bea Rios").getId();
        long team = team("Los Tigres", bea, me);
        // 25 notices of type 22, Aviso 1 first, so with newest first the list opens on Aviso 25.
        for (int i = 1; i <= 25; i++) notice(me, 22, team, bea, "Aviso " + i);
        JMainActivityV2 main = Robolectric.buildActivity(JMainActivityV2.class).setup().get();
        TestSession.until(() -> true);
        ListView menu = main.findViewById(R.id.menu);
        // The menu item is found by its label, so its position in the drawer does not matter; the
        // click carries no view.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (main.getString(R.string.menu_notifications).equals(menu.getAdapter().getItem(i))) menu.performItemClick(null, i, i);
        NotificationActivityV2 screen = shown(started(main, NotificationActivityV2.class));
        // The first page holds 20 of the 25.
        assertEquals(20, listed(screen).size());
        assertEquals("Aviso 25", listed(screen).get(0).getMessage());

        ((RecyclerView) screen.findViewById(R.id.notifications)).scrollToPosition(19);
        // After scrolling to row 19, the last of the first page, the other 5 load, with the oldest
        // last.
        TestSession.until(() -> listed(screen).size() == 25);
        assertEquals("Aviso 1", listed(screen).get(24).getMessage());

        notice(me, 22, team, bea, "Aviso nuevo");
        screen.findViewById(R.id.iconRefresh).performClick();
        // After refresh the newly added notice is first.
        TestSession.until(() -> !listed(screen).isEmpty() && "Aviso nuevo".equals(listed(screen).get(0).getMessage()));

        screen.findViewById(R.id.readAll).performClick();
        message(screen.getString(R.string.notification_read_all_notifications));
        // Every type 22 notice is stored with status 12 once the read-all message shows, and the
        // list then shows status 12 too.
        assertTrue(notices(me, 22).stream().allMatch(n -> num(n, "statusIdc") == 12));
        TestSession.until(() -> !listed(screen).isEmpty() && listed(screen).get(0).getStatusIdc() == 12);
    }

    /** A pushed team invitation opens from the splash and is accepted; a match invitation is accepted in its dialog. */
    @Test
    public void acceptsAnInvitationToATeamFromThePushAndToAMatch() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId(), carlos = TestSession.register("Carlos Rojas").getId();
        long tigres = team("Los Tigres", carlos), leones = team("Leones", carlos, me), pumas = team("Pumas", carlos);
        // Ana's pending seat in Los Tigres, which accepting the invitation must turn into
        // membership.
        JsonObject seat = member(tigres, me, false, true);
        JsonObject toTeam = notice(me, 17, tigres, carlos, "Carlos Rojas te invita al equipo Los Tigres");
        // A match of Leones, where Ana is a member, against Pumas, with status 23 and two days
        // ahead.
        long match = match(leones, pumas, 23, 2);
        JsonObject toMatch = notice(me, 16, leones, carlos, "Carlos Rojas te invita a jugar Leones vs Pumas");
        toMatch.addProperty("matchId", match);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric's ShadowMediaPlayer needs media info for a source before it can be prepared;
        // this gives every source a 500 ms duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The push carries the notice's id as a string under id_notification.
        SplashActivityV2 splash = Robolectric.buildActivity(SplashActivityV2.class,
                new Intent().putExtra("id_notification", str(toTeam, "id"))).setup().get();
        TestSession.until(splash::isFinishing);
        // The splash hands over to the notification screen, which shows the pushed notice in a
        // confirmation dialog with no tap on its row.
        NotificationActivityV2 screen = shown(started(splash, NotificationActivityV2.class));
        message("Carlos Rojas te invita al equipo Los Tigres").findViewById(R.id.confirmAccept).performClick();
        message(screen.getString(R.string.notification_invitation_accept)).findViewById(R.id.alertAccept).performClick();
        // Reads the rows kept from member and notice: the seat is no longer pending and the
        // invitation has status 21.
        assertFalse(seat.get("pending").getAsBoolean());
        assertEquals(21, num(toTeam, "statusIdc"));

        tap(screen, "Carlos Rojas te invita a jugar Leones vs Pumas");
        // The match invitation has no pushed dialog, so it is opened by tapping its row.
        dialog(DialogMatchNotificationV2.class).findViewById(R.id.btnAccept).performClick();
        message(screen.getString(R.string.notification_invitation_accept));
        assertEquals(21, num(toMatch, "statusIdc"));
    }

    /** An admin accepts a player's request to join the match, with a message for them. */
    @Test
    public void acceptsAPlayersRequestToJoinMyMatch() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId(), dani = TestSession.register("Dani Luna").getId();
        long tigres = team("Los Tigres", me), match = match(tigres, team("Leones", TestSession.register("Carlos Rojas").getId()), 23, 2);
        server().store("matches").get(match).addProperty("requestPlayerLocalTeam", 1);
        // A type 28 notice from Dani on the flagged match; matchId is set on the returned row.
        JsonObject request = notice(me, 28, tigres, dani, "Dani Luna quiere jugar el partido");
        request.addProperty("matchId", match);

        NotificationActivityV2 screen = screen();
        tap(screen, "Dani Luna quiere jugar el partido");
        // The text typed into its detail field must come back as messageDetail of the type 22
        // notice Dani receives.
        DialogProfileInvitedV2 answer = dialog(DialogProfileInvitedV2.class);
        ((EditText) answer.findViewById(R.id.detail)).setText("Te esperamos a las 8");
        answer.findViewById(R.id.confirmAccept).performClick();
        TestSession.until(() -> !answer.isShowing());

        // Accepting adds Dani to the match on Tigres and marks the request 21.
        assertEquals(tigres, num(matchPlayer(match, dani), "teamId"));
        assertEquals(21, num(request, "statusIdc"));
        assertEquals("Te esperamos a las 8", str(notices(dani, 22).get(0), "messageDetail"));
    }

    /** An admin accepts a request to join the team. */
    @Test
    public void acceptsARequestToJoinMyTeam() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId(), dani = TestSession.register("Dani Luna").getId();
        long tigres = team("Los Tigres", me);
        JsonObject seat = member(tigres, dani, false, true);
        // A type 37 notice, with Dani already holding a pending seat in the team.
        JsonObject request = notice(me, 37, tigres, dani, "Dani Luna quiere unirse al equipo Los Tigres");

        NotificationActivityV2 screen = screen();
        tap(screen, "Dani Luna quiere unirse al equipo Los Tigres");
        DialogProfileJoinToTeamV2 answer = dialog(DialogProfileJoinToTeamV2.class);
        String asks = ((TextView) answer.findViewById(R.id.profileName)).getText().toString();
        // Only the ends of the line are checked, so the words between name and team may be
        // anything.
        assertTrue(asks, asks.startsWith("Dani Luna ") && asks.endsWith(" Los Tigres"));
        answer.findViewById(R.id.confirmAccept).performClick();
        TestSession.until(() -> !answer.isShowing());

        assertFalse(seat.get("pending").getAsBoolean());
        assertEquals(21, num(request, "statusIdc"));
    }

    /** A "players wanted" notice opens the match's dashboard, where the player asks to join. */
    @Test
    public void playersWantedOpensTheMatchToAskToJoin() throws Exception {
        // Here Dani is the logged-in user and Ana is only registered.
        long ana = TestSession.register("Ana Perez").getId(), dani = TestSession.logIn("Dani Luna").getId();
        long tigres = team("Los Tigres", ana), match = match(tigres, team("Leones", TestSession.register("Carlos Rojas").getId()), 23, 2);
        server().store("matches").get(match).addProperty("requestPlayerLocalTeam", 1);
        notice(dani, 29, tigres, ana, "Los Tigres buscan jugadores").addProperty("matchId", match);

        NotificationActivityV2 screen = screen();
        tap(screen, "Los Tigres buscan jugadores");
        // The notice's dialog has a match control that starts the dashboard.
        dialog(DialogMatchInvitedV2.class).findViewById(R.id.match).performClick();
        AJMatchDashboardV2 dashboard = started(screen, AJMatchDashboardV2.class);
        TestSession.until(() -> dashboard.findViewById(R.id.iconInvited).getVisibility() == View.VISIBLE);
        dashboard.findViewById(R.id.iconInvited).performClick();
        // Same question as in the dashboard tests: resource text plus the team name and a question
        // mark.
        message(dashboard.getString(R.string.match_need_request_team) + "Los Tigres?").findViewById(R.id.confirmAccept).performClick();
        message(dashboard.getString(R.string.match_admin_request_player));

        // Ana receives a type 28 notice naming Dani and the match.
        assertEquals(dani, num(notices(ana, 28).get(0), "playerRequestId"));
        assertEquals(match, num(notices(ana, 28).get(0), "matchId"));
    }

    /** The rival admin confirms the result sent for the match and rates its players; the match ends. */
    @Test
    public void confirmsAMatchResultAndRatesThePlayers() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId();
        long carlos = TestSession.register("Carlos Rojas").getId(), bea = TestSession.register("Bea Rios").getId();
        // Leones against Los Tigres, played a day ago (days = -1), with status 26; Ana is only in
        // Los Tigres.
        long leones = team("Leones", carlos, bea), match = match(leones, team("Los Tigres", me), 26, -1);
        JsonObject row = server().store("matches").get(match);
        // The stored row gets the result sent for Leones: 2 - 1, idTeamFinish Leones,
        // idPlayerVoteBy Carlos.
        row.addProperty("localScore", 2);
        row.addProperty("rivalScore", 1);
        row.addProperty("idTeamFinish", leones);
        row.addProperty("idPlayerVoteBy", carlos);
        JsonObject rating = new JsonObject();
        // Carlos's rating of Bea, 80, linked through their match player row ids.
        rating.addProperty("matchPlayerId", num(matchPlayer(match, bea), "id"));
        rating.addProperty("ranking", 80);
        rating.addProperty("matchPlayerRegisterFor", num(matchPlayer(match, carlos), "id"));
        rating.addProperty("matchId", match);
        JsonArray ratings = new JsonArray();
        ratings.add(rating);
        row.add("collectionMatchPlayerRanking", ratings);
        JsonObject confirm = notice(me, 27, leones, carlos, "Confirma el resultado Leones 2 - 1 Los Tigres");
        confirm.addProperty("matchId", match);

        NotificationActivityV2 screen = screen();
        tap(screen, "Confirma el resultado Leones 2 - 1 Los Tigres");
        // The question is the resource format filled with both team names and scores, as stored on
        // the match.
        message(String.format(screen.getString(R.string.confirm_result_annotation), "Leones", 2, "Los Tigres", 1))
                .findViewById(R.id.confirmAccept).performClick();
        // The tag "anotation" is used as it stands.
        View dialog = fragment(screen, "anotation");
        message(screen.getString(R.string.annotation_text)).findViewById(R.id.alertAccept).performClick();
        // Three steps follow: accept the result, pick the first entry in lytTeam1, then set the
        // second row of lytLocalPlayersCalification to 60 and accept.
        dialog.findViewById(R.id.accept).performClick();
        ((ViewGroup) dialog.findViewById(R.id.lytTeam1)).getChildAt(0).performClick();
        dialog.findViewById(R.id.accept).performClick();
        message(screen.getString(R.string.calification_text)).findViewById(R.id.alertAccept).performClick();
        ((SeekBar) ((ViewGroup) dialog.findViewById(R.id.lytLocalPlayersCalification)).getChildAt(1).findViewById(R.id.seek)).setProgress(60);
        dialog.findViewById(R.id.accept).performClick();

        // The flow ends when the stored match reaches status 25.
        TestSession.until(() -> num(row, "statusIdc") == 25);
        // Bea's stored ranking, 70, lies halfway between the earlier 80 and the 60 set on the seek
        // bar.
        assertEquals(70, num(matchPlayer(match, bea), "ranking"));
        assertEquals(21, num(confirm, "statusIdc"));
    }
}
