/*
 * Drives the friendly match dashboard as its admin. The flows are splitting players into sides in
 * a dialog fragment, renaming side A and giving it a picture, moving a player from the bench, and
 * a side edit that the server refuses. Dialog fragments are found by tag through the support
 * fragment manager. The main looper is idled after clicks so those fragments exist before their
 * views are read. Results of started activities are handed back with receiveResult, and the server
 * store is checked for the saved fields.
 */
package com.dravitro.futplayersapp.friendly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FriendlyDashboardTest {

    /** The admin splits the players into A and B, names side A and gives it a picture, and puts a player on the field. */
    @Test
    public void splitsPlayersNamesASideAndLinesUp() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId();
        long beto = TestSession.register("Beto Ruiz").getId(), carla = TestSession.register("Carla Soto").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", me, beto, carla), me, 1);
        // All three players start with no side, so the split dialog lists them all.
        for (long player : new long[]{me, beto, carla}) Friendly.play(id, player, "", Friendly.ACCEPTED);
        AJFriendlyDashboardV2 dashboard = Friendly.dashboard(id);

        // Idling after the click lets the dialog fragment be added, so it can then be found by its
        // tag.
        dashboard.fPlayers.getView().findViewById(R.id.friendlyMatchPlayer).performClick();
        idle();
        View split = fragment(dashboard, "dialogFriendlyMatchPlayer").getView();
        LinearLayout rows = split.findViewById(R.id.lytMatchPlayer);
        // Rows 0 and 2 go to A and row 1 to B, so countA reads 2; the stored rows show that row 1
        // belongs to beto and row 2 to carla.
        rows.getChildAt(0).findViewById(R.id.teamA).performClick();
        rows.getChildAt(1).findViewById(R.id.teamB).performClick();
        rows.getChildAt(2).findViewById(R.id.teamA).performClick();
        assertEquals(Friendly.text(R.string.pichanga_total_match_players, 2), ((TextView) split.findViewById(R.id.countA)).getText().toString());
        split.findViewById(R.id.next).performClick();
        Friendly.settled(dashboard);
        // Once the sides are saved, the second panel pichanga2 shows and side A is labelled with
        // the teamA text.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.pichanga2).getVisibility());
        assertEquals(Friendly.text(R.string.teamA), ((TextView) dashboard.findViewById(R.id.tvName1)).getText().toString());
        assertEquals("B", StubServer.str(Friendly.row(id, beto), "typeTeam"));
        assertEquals("A", StubServer.str(Friendly.row(id, carla), "typeTeam"));
        // beto, moved to B, gets one notice of type 35, while the admin who made the split gets
        // none.
        assertEquals(1, Friendly.notices(beto, 35, id).size());
        assertEquals(0, Friendly.notices(me, 35, id).size());

        dashboard.findViewById(R.id.editTeam1).performClick();
        idle();
        Fragment edit = fragment(dashboard, "dialogEditImageAndNameTeam");
        ((EditText) edit.getView().findViewById(R.id.alias)).setText("Rojos");
        edit.getView().findViewById(R.id.editPhoto).performClick();
        // The photo pick starts an activity, which the test answers with an image extra holding
        // the file URI of an 8 by 8 PNG.
        Intent pick = shadowOf(dashboard).getNextStartedActivity();
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image", picture().toString()));
        edit.getView().findViewById(R.id.updateAccount).performClick();
        Friendly.settled(dashboard);
        // The label changes only after the save, so the test waits for Rojos before reading the
        // stored name and picture key. The server must keep an image under teams with that key.
        TestSession.until(() -> "Rojos".equals(((TextView) dashboard.findViewById(R.id.tvName1)).getText().toString()));
        String picture = StubServer.str(Friendly.server().store("pichangas").get(id), "pictureTeamA");
        assertEquals("Rojos", StubServer.str(Friendly.server().store("pichangas").get(id), "nameTeamA"));
        assertNotNull(Friendly.server().image("teams", picture));

        // Moving the pager to page 1 shows a hint alert, which is closed before the bench rows in
        // fFields are used.
        dashboard.viewPager.setCurrentItem(1);
        idle();
        Friendly.press(R.id.alertAccept);
        LinearLayout bench = dashboard.fFields.getView().findViewById(R.id.lytPlayers);
        // Clicking the first bench row must store the admin's row with substitute set to false.
        bench.getChildAt(0).performClick();
        Friendly.settled(dashboard);
        assertFalse(Friendly.row(id, me).get("substitute").getAsBoolean());
    }

    /** A side edit that the server refuses, as the match was cancelled meanwhile, is told and the dialog stays; turning the screen closes it, as it has lost its match. */
    @Test
    public void aRefusedSideEditIsToldAndATurnedScreenClosesItsDialog() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", me), me, 1);
        Friendly.play(id, me, "A", Friendly.ACCEPTED);
        ActivityController<AJFriendlyDashboardV2> screen = Robolectric.buildActivity(AJFriendlyDashboardV2.class, Friendly.toDashboard(id)).setup();
        Friendly.settled(screen.get());
        screen.get().findViewById(R.id.editTeam1).performClick();
        idle();
        Fragment edit = fragment(screen.get(), "dialogEditImageAndNameTeam");
        ((EditText) edit.getView().findViewById(R.id.alias)).setText("Rojos");
        // Setting status 24 directly in the store makes the server refuse the save that follows.
        Friendly.server().store("pichangas").get(id).addProperty("statusIdc", 24);
        edit.getView().findViewById(R.id.updateAccount).performClick();
        assertEquals(Friendly.text(R.string.error_to_connect), Friendly.message());
        Friendly.press(R.id.alertAccept);
        idle();
        // After the error the edit dialog must still be added, and nameTeamA must still be the
        // empty string it started as.
        assertTrue(edit.isAdded());
        assertEquals("", StubServer.str(Friendly.server().store("pichangas").get(id), "nameTeamA"));

        // recreate destroys and rebuilds the activity as a rotation would, and the rebuilt screen
        // must not keep the edit dialog.
        screen.recreate();
        Friendly.settled(screen.get());
        assertNull(fragment(screen.get(), "dialogEditImageAndNameTeam"));
    }

    private static Fragment fragment(AJFriendlyDashboardV2 dashboard, String tag) {
        return dashboard.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Writes an 8 by 8 ARGB bitmap as PNG into the cache directory and returns its file URI; PNG
     * is lossless, so the quality of 100 has no effect.
     */
    private static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "side.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
