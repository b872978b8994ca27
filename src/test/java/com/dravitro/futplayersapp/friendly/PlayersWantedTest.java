/*
 * Walks an admin through opening a split pichanga to outside players and then stopping the search.
 * It follows the icMail label, the stored requestPlayerLocalTeam flag and who receives notice code
 * 34. Nico plays the first type 3 position and Olga the second. Pablo plays the first but in city
 * "2", and Beto is already in the pichanga, so only Nico must be told.
 */
package com.dravitro.futplayersapp.friendly;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayersWantedTest {

    /** The admin of a split friendly match looks for the first position: only adults nearby who play it are told; then stops. */
    @Test
    public void publishesByPositionAndStops() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId();
        long beto = TestSession.register("Beto Ruiz").getId();
        long near = TestSession.register("Nico Vela").getId(), other = TestSession.register("Olga Rey").getId();
        long far = TestSession.register("Pablo Luna").getId();
        JsonArray position = new JsonArray(), otherPosition = new JsonArray();
        // Positions come from the app's own classifier list of type 3, so the one the dialog
        // offers matches what the players hold.
        position.add(Friendly.server().classifier(new DClassifier(RuntimeEnvironment.getApplication()).getListByType(3L).get(0).getId()));
        otherPosition.add(Friendly.server().classifier(new DClassifier(RuntimeEnvironment.getApplication()).getListByType(3L).get(1).getId()));
        Friendly.server().store("players").get(other).add("collectionPosition", otherPosition);
        Friendly.server().store("players").get(near).add("collectionPosition", position);
        // Pablo gets a copy because Gson would otherwise put the same array object in both
        // players. His different cityGoogleId is what keeps him from being told.
        Friendly.server().store("players").get(far).add("collectionPosition", position.deepCopy());
        Friendly.server().store("players").get(far).addProperty("cityGoogleId", "2");
        long id = Friendly.pichanga(Friendly.team("Los Tigres", me, beto), me, 1);
        Friendly.play(id, me, "A", Friendly.ACCEPTED);
        Friendly.play(id, beto, "B", Friendly.ACCEPTED);
        AJFriendlyDashboardV2 dashboard = Friendly.dashboard(id);

        dashboard.findViewById(R.id.icMail).performClick();
        assertEquals(Friendly.text(R.string.pichanga_need_request_pichanga), Friendly.message());
        Friendly.press(R.id.confirmAccept);
        ListView positions = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Picks the first position in the dialog's list, the one Nico and Pablo hold, before
        // confirming.
        positions.performItemClick(positions.getAdapter().getView(0, null, positions), 0, 0);
        Friendly.press(R.id.confirmAccept);
        assertEquals(Friendly.text(R.string.match_msg_request_correctly), Friendly.message());
        // After publishing the icon reads public_match and the local-side flag becomes 1, since
        // Ana is on side A.
        assertEquals(Friendly.text(R.string.public_match), ((TextView) dashboard.findViewById(R.id.icMail)).getText().toString());
        assertEquals(1, Friendly.num(id, "requestPlayerLocalTeam"));
        assertEquals(1, Friendly.notices(near, 34, id).size());
        assertEquals(0, Friendly.notices(other, 34, id).size() + Friendly.notices(far, 34, id).size() + Friendly.notices(beto, 34, id).size());

        // Closes the success alert before tapping icMail again, which now asks to stop the search.
        Friendly.press(R.id.alertAccept);
        dashboard.findViewById(R.id.icMail).performClick();
        assertEquals(Friendly.text(R.string.match_need_stop_search), Friendly.message());
        Friendly.press(R.id.confirmAccept);
        assertEquals(Friendly.text(R.string.match_request_correctly), Friendly.message());
        assertEquals(Friendly.text(R.string.private_match), ((TextView) dashboard.findViewById(R.id.icMail)).getText().toString());
        // Stopping puts the flag back to 0 and the label back to private_match.
        assertEquals(0, Friendly.num(id, "requestPlayerLocalTeam"));
    }
}
