/*
 * Walks through AJMatchCreateV2's two steps: rival search and team selection, then date, hour and
 * place. The place comes from AJMatchMapV2, whose result is passed back to the create screen.
 * setUp signs ana in, seeds her team and waits until it is listed. choose, select and search drive
 * the first step's dialogs, popup menu and search. The first test checks the stored match, its
 * players, invitations and the dashboard it opens. The second presses next or search with each
 * choice missing, expects the matching message, and ends with a post that fails because the rival
 * team was removed.
 */
package com.dravitro.futplayersapp.match;

import static com.dravitro.futplayersapp.match.MatchFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchCreateV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchMapV2;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Create a match against a rival found by city, gender, game type and name, with its date, hour and place. */
@RunWith(RobolectricTestRunner.class)
public class MatchCreateTest {
    private User ana, bea, carlos;
    private long tigres;
    private AJMatchCreateV2 screen;

    @Before
    public void setUp() throws Exception {
        bea = TestSession.register("Bea Rios");
        carlos = TestSession.register("Carlos Rojas");
        ana = TestSession.logIn("Ana Perez");
        tigres = team("Los Tigres", ana.getId(), bea.getId());
        screen = Robolectric.buildActivity(AJMatchCreateV2.class).setup().get();
        // The user's own teams load asynchronously; one row (tigres) means the first step is
        // ready.
        TestSession.until(() -> ((LinearLayout) screen.findViewById(R.id.lytMyTeam)).getChildCount() == 1);
    }

    /** Picks the named row of the list shown by a click on the field. */
    private void choose(int field, String name) {
        screen.findViewById(field).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((Classifier) list.getAdapter().getItem(i)).getName().equals(name)) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Opens a team row's menu and chooses "select". */
    private void select(int container, int row) {
        ((LinearLayout) screen.findViewById(container)).getChildAt(row).performClick();
        // The row's menu is the latest popup window known to the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvSelectTeam).performClick();
    }

    private void search(String name) throws Exception {
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        screen.findViewById(R.id.search).performClick();
        // The search is done once its progress view is no longer visible.
        TestSession.until(() -> screen.findViewById(R.id.progressRecentTeam).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void createsAMatchWithRivalDateHourAndPlaceAndOpensItsDashboard() throws Exception {
        // A unique name, so the search shows only this team in lytRecentTeam row 0.
        String rival = "Leones del Sur " + System.nanoTime();
        team(rival, carlos.getId());
        choose(R.id.gender, "Masculino");
        choose(R.id.gameType, "Fútbol 5");
        search(rival);
        select(R.id.lytMyTeam, 0);
        select(R.id.lytRecentTeam, 0);
        // Moves to the second step; the date, hour and place fields are used only after this.
        screen.findViewById(R.id.next).performClick();

        // Three days ahead, at 18:30.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        screen.findViewById(R.id.dateMatch).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.hourMatch).performClick();
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(18, 30);
        hour.onClick(hour, DialogInterface.BUTTON_POSITIVE);
        // an earlier day, still to come, is taken and keeps the hour
        day.add(Calendar.DAY_OF_MONTH, -1);
        screen.findViewById(R.id.dateMatch).performClick();
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);

        // the place, searched on the map screen
        screen.findViewById(R.id.place).performClick();
        Intent toMap = shadowOf(screen).getNextStartedActivity();
        AJMatchMapV2 map = Robolectric.buildActivity(AJMatchMapV2.class, toMap).setup().get();
        // The map screen has been built here; the steps that follow work inside its search dialog
        // fragment.
        TestSession.until(() -> true);
        map.findViewById(R.id.etPlace).performClick();
        // The dialog fragment is created asynchronously, and its view is needed to reach the
        // search field.
        TestSession.until(() -> map.getSupportFragmentManager().findFragmentByTag("dialogSearchPlace") != null
                && map.getSupportFragmentManager().findFragmentByTag("dialogSearchPlace").getView() != null);
        android.view.View search = map.getSupportFragmentManager().findFragmentByTag("dialogSearchPlace").getView();
        ((EditText) search.findViewById(R.id.etPlace)).setText("La Paz");
        search.findViewById(R.id.btnSearch).performClick();
        ListView places = search.findViewById(R.id.lvPlaces);
        TestSession.until(() -> places.getAdapter() != null);
        // The first result is picked; the stored row is then expected to carry the name and a
        // latitude of -16.4897.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        map.findViewById(R.id.btnAccept).performClick();
        // Replays the map's result into the create screen, which fills the place field.
        shadowOf(screen).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("La Paz", ((EditText) screen.findViewById(R.id.place)).getText().toString());

        screen.findViewById(R.id.next).performClick();
        press(screen.getString(R.string.match_create_finish), R.id.alertAccept);
        TestSession.until(screen::isFinishing);

        // Looked up by local team, since the test does not know the new id.
        JsonObject row = server().store("matches").first(m -> num(m, "localTeamId") == tigres);
        assertEquals(23, num(row, "statusIdc"));
        assertEquals("La Paz", str(row, "placeName"));
        assertEquals(-16.4897, row.get("latitude").getAsDouble(), 1e-6);
        // Read back through WebService so the match date is a Date that Calendar can split.
        Match created = reload(num(row, "id"));
        Calendar when = Calendar.getInstance();
        when.setTime(created.getMatchDate());
        assertEquals(day.get(Calendar.DAY_OF_YEAR), when.get(Calendar.DAY_OF_YEAR));
        assertEquals(18, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, when.get(Calendar.MINUTE));
        // both teams play it; the rival's admin and Ana's team mate are invited, Ana is in
        assertEquals(3, created.getCollectionMatchPlayer().size());
        assertEquals(1, notifications(carlos.getId(), 16).size());
        assertEquals(1, notifications(bea.getId(), 16).size());
        assertTrue(notifications(ana.getId(), 16).isEmpty());

        // After the map, the next started activity is the dashboard, carrying the new match as its
        // extra.
        Intent dashboard = shadowOf(screen).getNextStartedActivity();
        assertEquals(AJMatchDashboardV2.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(num(row, "id"), ((Match) dashboard.getSerializableExtra("match")).getId().longValue());
    }

    @Test
    public void asksForEachMissingChoiceAndReportsARefusedMatch() throws Exception {
        String rival = "Pumas " + System.nanoTime();
        long pumas = team(rival, carlos.getId());
        // Searching before choosing gender and game type is refused.
        screen.findViewById(R.id.search).performClick();
        assertEquals(screen.getString(R.string.match_need_search_param), text(message()));
        message().dismiss();
        choose(R.id.gender, "Masculino");
        choose(R.id.gameType, "Fútbol 5");
        search(rival);
        select(R.id.lytMyTeam, 0);
        // Next with only ana's team selected is refused until a rival row is selected.
        screen.findViewById(R.id.next).performClick();
        assertEquals(screen.getString(R.string.match_need_select_team), text(message()));
        message().dismiss();
        select(R.id.lytRecentTeam, 0);
        screen.findViewById(R.id.next).performClick();

        // On the second step, next with no date or hour asks for the hour.
        screen.findViewById(R.id.next).performClick();
        assertEquals(screen.getString(R.string.match_need_hour), text(message()));
        message().dismiss();
        // a day before today is refused
        Calendar day = Calendar.getInstance();
        // Yesterday is refused; then -1 + 2 gives tomorrow.
        day.add(Calendar.DAY_OF_MONTH, -1);
        screen.findViewById(R.id.dateMatch).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.match_need_date_minor), text(message()));
        message().dismiss();
        day.add(Calendar.DAY_OF_MONTH, 2);
        screen.findViewById(R.id.dateMatch).performClick();
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.next).performClick();
        assertEquals(screen.getString(R.string.match_need_place), text(message()));
        message().dismiss();

        screen.findViewById(R.id.place).performClick();
        // The map screen is not built: a result with latitude, longitude and namePlace extras is
        // sent straight back.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("latitude", -16.5).putExtra("longitude", -68.1).putExtra("namePlace", "Cancha Norte"));
        // the rival team is gone when the match is sent
        server().store("teams").remove(pumas);
        screen.findViewById(R.id.next).performClick();
        // The error is shown, no match is stored for tigres and the screen stays open for another
        // try.
        press(screen.getString(R.string.match_error_create_match), R.id.alertAccept);
        assertTrue(server().store("matches").where(m -> num(m, "localTeamId") == tigres).isEmpty());
        assertTrue(!screen.isFinishing());
    }
}
