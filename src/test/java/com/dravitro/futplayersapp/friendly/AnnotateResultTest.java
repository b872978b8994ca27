/*
 * Seeds a played friendly match with two players on side A and one on side B, and opens its
 * dashboard. The result is then entered through the annotation screen reached from the score icon.
 * Each step is passed with the accept button, and the hint dialogs are closed with alertAccept.
 * The stored match, the player rows and the notifications are checked last.
 */
package com.dravitro.futplayersapp.friendly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJAnotationFriendlyV2;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnnotateResultTest {

    /** The creator records 2 - 1 with their goals, a best player and ratings; the result waits for the other side. */
    @Test
    public void recordsGoalsBestPlayerAndRatings() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId();
        long mate = TestSession.register("Beto Ruiz").getId(), rival = TestSession.register("Carla Soto").getId();
        // Passing -1 days dates the match yesterday, so it counts as already played.
        long id = Friendly.pichanga(Friendly.team("Los Tigres", me, mate, rival), me, -1);
        Friendly.play(id, me, "A", Friendly.ACCEPTED);
        Friendly.play(id, mate, "A", Friendly.ACCEPTED);
        Friendly.play(id, rival, "B", Friendly.ACCEPTED);
        AJFriendlyDashboardV2 dashboard = Friendly.dashboard(id);

        dashboard.findViewById(R.id.iconScore).performClick();
        // The confirmation's message is read only to wait for the dialog; accepting it starts the
        // annotation screen.
        Friendly.message();
        Friendly.press(R.id.confirmAccept);
        AJAnotationFriendlyV2 screen = Friendly.next(dashboard, AJAnotationFriendlyV2.class);
        Friendly.press(R.id.alertAccept);
        // Each child of lytPlayers is one player row. The first row's score is 2 on this step and
        // 1 on the next, which the confirmation reports as side A 2, side B 1.
        LinearLayout rows = screen.findViewById(R.id.lytPlayers);
        ((EditText) rows.getChildAt(0).findViewById(R.id.etScore)).setText("2");
        next(screen);
        ((EditText) rows.getChildAt(0).findViewById(R.id.etScore)).setText("1");
        screen.findViewById(R.id.accept).performClick();
        assertEquals(Friendly.text(R.string.confirm_result_annotation_pichanga, Friendly.text(R.string.teamA), 2, Friendly.text(R.string.teamB), 1), Friendly.message());
        Friendly.press(R.id.confirmAccept);
        ((LinearLayout) screen.findViewById(R.id.lytTeam1)).getChildAt(1).performClick();
        // Two more steps pass with the best player picked as lytTeam1's second child and no rating
        // changed.
        next(screen);
        next(screen);
        screen.findViewById(R.id.accept).performClick();
        assertEquals(true, screen.isFinishing());

        // Robolectric does not deliver a finished activity's result by itself, so it is handed to
        // the dashboard here, which then shows the revision message.
        shadowOf(dashboard).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Friendly.text(R.string.pichanga_revision_msg), Friendly.message());
        // The stored match must hold status 26, the 2 to 1 score and the mate as best player. The
        // creator's row must hold 2 goals and the rival's ranking 100. The rival and the mate get
        // one notice each, of types 27 and 32.
        assertEquals(26, Friendly.num(id, "statusIdc"));
        assertEquals(2, Friendly.num(id, "localScore"));
        assertEquals(1, Friendly.num(id, "rivalScore"));
        assertEquals(mate, Friendly.num(id, "idBestPlayerId"));
        assertEquals(2, StubServer.num(Friendly.row(id, me), "goals"));
        assertEquals(100, StubServer.num(Friendly.row(id, rival), "ranking"));
        assertEquals(1, Friendly.notices(rival, 27, id).size());
        assertEquals(1, Friendly.notices(mate, 32, id).size());
    }

    /** Presses the screen's button, then closes the hint it shows. */
    private static void next(AJAnotationFriendlyV2 screen) throws InterruptedException {
        screen.findViewById(R.id.accept).performClick();
        Friendly.press(R.id.alertAccept);
    }
}
