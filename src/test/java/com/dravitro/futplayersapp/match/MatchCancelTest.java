/*
 * Cancels a pending match from JMatchesActivityV2 and checks the result in the StubServer. setUp
 * seeds two matches between the same two teams, two and nine days ahead. cancelFirst opens the
 * list, waits for both rows and confirms the cancel on row 0. The admin test expects status 24,
 * the row gone from the list, type-22 notifications for the other two players and carlos's
 * invitation set to 13. The non-admin test expects a refusal message and status 23.
 */
package com.dravitro.futplayersapp.match;

import static com.dravitro.futplayersapp.match.MatchFixture.*;
import static org.junit.Assert.assertEquals;
import static stubserver.StubServer.num;

import android.widget.ListView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.match.JMatchesActivityV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Cancel a pending match from my matches. */
@RunWith(RobolectricTestRunner.class)
public class MatchCancelTest {
    private User ana, bea, carlos;
    private Match first, second;

    @Before
    public void setUp() throws Exception {
        bea = TestSession.register("Bea Rios");
        carlos = TestSession.register("Carlos Rojas");
        ana = TestSession.logIn("Ana Perez");
        // Both matches share the teams, so the list must show two rows before a cancel is tried.
        long tigres = team("Los Tigres", ana.getId(), bea.getId()), leones = team("Leones del Sur", carlos.getId());
        first = match(tigres, leones, new Date(System.currentTimeMillis() + 2 * DAY));
        second = match(tigres, leones, new Date(System.currentTimeMillis() + 9 * DAY));
    }

    /** My matches, loaded, with the first match's cancel confirmed. */
    private ListView cancelFirst() throws Exception {
        JMatchesActivityV2 screen = Robolectric.buildActivity(JMatchesActivityV2.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        TestSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 is taken to be the first match: the test later requires the one row left to be the
        // second.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cancel).performClick();
        press(screen.getString(R.string.match_msg_cancel_match), R.id.confirmAccept);
        return list;
    }

    @Test
    public void anAdminCancelsAMatchAndThePlayersAreTold() throws Exception {
        ListView list = cancelFirst();
        // The server status changes asynchronously, so the wait comes before the list check.
        TestSession.until(() -> num(server().store("matches").get(first.getId()), "statusIdc") == 24);
        TestSession.until(() -> list.getAdapter().getCount() == 1);
        assertEquals(second.getId(), ((Match) list.getAdapter().getItem(0)).getId());
        assertEquals(1, notifications(carlos.getId(), 22).size());
        assertEquals(1, notifications(bea.getId(), 22).size());
        // Carlos's invitation to it is no longer pending
        assertEquals(13, num(notifications(carlos.getId(), 16).stream().filter(n -> num(n, "matchId") == first.getId()).findFirst().get(), "statusIdc"));
    }

    @Test
    public void onlyAnAdminCancels() throws Exception {
        // bea is a team member but not its admin, so her cancel is refused.
        signIn(bea.getId());
        ListView list = cancelFirst();
        // The refusal appears after the confirmation, and the match keeps its creation status.
        assertEquals(list.getContext().getString(R.string.match_msg_admin_delete), text(message()));
        assertEquals(23, num(server().store("matches").get(first.getId()), "statusIdc"));
    }
}
