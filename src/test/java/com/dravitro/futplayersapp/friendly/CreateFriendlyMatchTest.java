/*
 * Fills the creation screen end to end. It picks the single team shown in teamsList, sets
 * tomorrow's date and 19:30 through the platform pickers, and answers the map screen by hand with
 * a place. It then checks rbCampeonato and presses next. After the finish alert, the screen must
 * finish and must have started the dashboard. The dashboard's labels, the stored match, both
 * player rows and the mate's notice are checked.
 */
package com.dravitro.futplayersapp.friendly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyMatchCreateV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchMapV2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CreateFriendlyMatchTest {

    /** My admin team, tomorrow at 19:30, a place from the map → the friendly match is created, the team invited, the dashboard opens. */
    @Test
    public void createsFromMyAdminTeamAndOpensItsDashboard() throws Exception {
        User me = TestSession.logIn("Ana Perez");
        long mate = TestSession.register("Beto Ruiz").getId();
        // The logged-in user is the team's admin, and the mate is its only other member.
        long teamId = Friendly.team("Los Tigres", me.getId(), mate);

        AJFriendlyMatchCreateV2 screen = Friendly.settled(Robolectric.buildActivity(AJFriendlyMatchCreateV2.class).setup().get());
        RecyclerView teams = screen.findViewById(R.id.teamsList);
        // The RecyclerView fills only after loading, so the test waits for its one row before
        // clicking it.
        TestSession.until(() -> teams.getChildCount() == 1);
        teams.getChildAt(0).findViewById(R.id.container).performClick();

        // Adding one day to the current time keeps the match in the future whenever the test runs.
        // Calendar.add rolls the month and year over, so the 31st of December becomes the 1st of
        // January.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        screen.findViewById(R.id.dateMatch).performClick();
        // The date and time pickers are platform dialogs, driven by setting their value and
        // pressing the positive button.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.hourMatch).performClick();
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(19, 30);
        hour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.place).performClick();
        // The map screen never runs; its intent is checked and answered with RESULT_OK plus
        // latitude, longitude and namePlace extras.
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(AJMatchMapV2.class.getName(), map.getComponent().getClassName());
        shadowOf(screen).receiveResult(map, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", -16.5).putExtra("longitude", -68.15).putExtra("namePlace", "Cancha Norte"));
        ((RadioButton) screen.findViewById(R.id.rbCampeonato)).setChecked(true);
        screen.findViewById(R.id.next).performClick();

        assertEquals(Friendly.text(R.string.pichanga_create_finish), Friendly.message());
        Friendly.press(R.id.alertAccept);
        TestSession.until(screen::isFinishing);
        // Builds the dashboard from the intent the creation screen started before finishing.
        AJFriendlyDashboardV2 dashboard = Friendly.settled(Friendly.next(screen, AJFriendlyDashboardV2.class));
        assertEquals("Los Tigres", ((TextView) dashboard.findViewById(R.id.tvTeam)).getText().toString());
        assertEquals("Cancha Norte", ((TextView) dashboard.findViewById(R.id.tvPlace)).getText().toString());
        assertEquals("19:30", ((TextView) dashboard.findViewById(R.id.tvHours)).getText().toString());

        // The dashboard's pichanga field gives the new match's id. The store must then show the
        // team, a type id of 15 and PENDING status, with the creator ACCEPTED and the mate INVITED
        // with one notice of type 31.
        long id = dashboard.pichanga.getId();
        assertEquals(teamId, Friendly.num(id, "teamId"));
        assertEquals(15, StubServer.num(Friendly.server().store("pichangas").get(id).getAsJsonObject("type"), "id"));
        assertEquals(Friendly.PENDING, Friendly.num(id, "statusIdc"));
        assertEquals(Friendly.ACCEPTED, StubServer.num(Friendly.row(id, me.getId()), "statusIdc"));
        assertEquals(Friendly.INVITED, StubServer.num(Friendly.row(id, mate), "statusIdc"));
        assertEquals(1, Friendly.notices(mate, 31, id).size());
    }
}
