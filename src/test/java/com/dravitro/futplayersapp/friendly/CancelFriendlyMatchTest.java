/*
 * Seeds a match two days ahead with both players accepted on opposite sides, and cancels it from
 * the pichanga tab of JMatchesActivityV2. It checks that the list empties and its empty view
 * shows, that the stored status becomes 24, and that the other player gets one notice of type 22.
 */
package com.dravitro.futplayersapp.friendly;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.ui.activityV2.match.JMatchesActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CancelFriendlyMatchTest {

    /** From my pending friendly matches the admin cancels one; it leaves the list and the other players are told. */
    @Test
    public void cancelsFromMyPendingFriendlyMatches() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId();
        long beto = TestSession.register("Beto Ruiz").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", me, beto), me, 2);
        Friendly.play(id, me, "A", Friendly.ACCEPTED);
        Friendly.play(id, beto, "B", Friendly.ACCEPTED);
        // settled waits for the progress dialog to close, so the matches have loaded before the
        // pichanga tab is chosen.
        JMatchesActivityV2 screen = Friendly.settled(Robolectric.buildActivity(JMatchesActivityV2.class).setup().get());
        screen.findViewById(R.id.pichanga).performClick();
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());

        // A row view built from the adapter carries the cancel button pressed here.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cancel).performClick();
        assertEquals(Friendly.text(R.string.match_msg_cancel_match), Friendly.message());
        Friendly.press(R.id.confirmAccept);
        Friendly.settled(screen);
        // The list reloads after the cancel, so the test waits until the adapter is empty.
        TestSession.until(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lytEmpty).getVisibility());
        assertEquals(24, Friendly.num(id, "statusIdc"));
        assertEquals(1, Friendly.notices(beto, 22, id).size());
    }
}
