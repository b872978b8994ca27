/*
 * Exercises InviteMatchActivityV2, opened with the match's local team and the match as extras.
 * invite runs one search-and-invite round on a fresh screen and returns the alert's text. The
 * tests compare that text and then count invitation notifications (type 16) in the store. The
 * first test also adds a player without a user from the same screen and reloads the match through
 * WebService to check her team and answer. The second checks the refusals for a team-mate and for
 * a repeated invitation.
 */
package com.dravitro.futplayersapp.match;

import static com.dravitro.futplayersapp.match.MatchFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.MatchPlayer;
import com.dravitro.futplayersapp.entity.TeamNotificationPlayer;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.player.InviteMatchActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterPlayerWithOutUserActivityV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

/** Invite a player found by name to my team's side of a match; add a player without user. */
@RunWith(RobolectricTestRunner.class)
public class InviteMatchTest {
    /**
     * carlos is only needed as the rival team's admin, so setUp keeps him in a local variable.
     */
    private User ana, bea, eva;
    private Match match;

    @Before
    public void setUp() throws Exception {
        // The nanoTime suffix keeps each name distinct, so a search by it can return the single
        // row invite waits for.
        bea = TestSession.register("Bea Rios " + System.nanoTime());
        eva = TestSession.register("Eva Soto " + System.nanoTime());
        User carlos = TestSession.register("Carlos Rojas");
        ana = TestSession.logIn("Ana Perez");
        // Two days ahead, so the match is still pending and open to invitations.
        match = match(team("Los Tigres", ana.getId(), bea.getId()), team("Leones del Sur", carlos.getId()), new Date(System.currentTimeMillis() + 2 * DAY));
    }

    /**
     * A new activity on each call, so every invite round and the add-without-user flow start from
     * an empty search.
     */
    private InviteMatchActivityV2 open() {
        return Robolectric.buildActivity(InviteMatchActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), InviteMatchActivityV2.class)
                .putExtra("team", match.getLocalTeam()).putExtra("match", match)).setup().get();
    }

    /** Searches the name and presses the invitation of the one player found; answers the alert's message. */
    private String invite(String name) throws Exception {
        InviteMatchActivityV2 screen = open();
        ((EditText) screen.findViewById(R.id.nameInvite)).setText(name);
        screen.findViewById(R.id.search).performClick();
        ListView list = screen.findViewById(R.id.listPlayers);
        // Waits for exactly one result; a name that matched none or several would keep the wait
        // going until TestSession.until gives up.
        TestSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built from the adapter at position 0 and its own invite button is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.invite).performClick();
        // The invitation is answered asynchronously, so the alert has to be showing before its
        // message is read.
        TestSession.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String message = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertMessage)).getText().toString();
        // Dismissed so the next round's wait only accepts a dialog that is showing again.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return message;
    }

    @Test
    public void invitesAPlayerAndAddsOneWithoutUser() throws Exception {
        // A successful invite both adds a match player row for eva and records one type-16
        // notification for her.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_player_invited), invite(eva.getName()));
        assertNotNull(matchPlayer(match, eva.getId()));
        assertEquals(1, notifications(eva.getId(), 16).size());

        InviteMatchActivityV2 screen = open();
        // createUser starts the register screen; the started intent is taken from the shadow and
        // built into that activity.
        screen.findViewById(R.id.createUser).performClick();
        RegisterPlayerWithOutUserActivityV2 register = Robolectric.buildActivity(RegisterPlayerWithOutUserActivityV2.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.alias)).setText("Zoe");
        register.findViewById(R.id.createAccount).performClick();
        // The screen finishes once the player is created, which marks the save as done.
        TestSession.until(register::isFinishing);
        Match saved = reload(match.getId());
        // Found by alias, since the test never learns the new player's id.
        MatchPlayer zoe = saved.getCollectionMatchPlayer().stream().filter(mp -> mp.getPlayer().getName().equals("Zoe")).findFirst().get();
        assertEquals(match.getLocalTeamId(), zoe.getTeamId());
        // she plays without an invitation to answer
        TeamNotificationPlayer answer = saved.getTeamNotification().getCollectionTeamNotificationPlayer().stream()
                .filter(a -> a.getPlayerId() == zoe.getPlayerId()).findFirst().get();
        // Same 21 the annotation tests wait for after accepted invitations.
        assertEquals(21, answer.getStatusIdc());
    }

    @Test
    public void aTeamMateIsNotInvitedNorAPlayerTwice() throws Exception {
        // bea already belongs to the local team, so the message names her and her count stays at
        // the single notification from the match creation.
        assertEquals(String.format(RuntimeEnvironment.getApplication().getString(R.string.message_service_exist_match), bea.getName()), invite(bea.getName()));
        assertEquals(1, notifications(bea.getId(), 16).size());
        // The first invite of eva succeeds; the second gets the service error and no second
        // notification.
        invite(eva.getName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_service_error), invite(eva.getName()));
        assertEquals(1, notifications(eva.getId(), 16).size());
    }
}
