/*
 * Drives the match edit screen under Robolectric: it is opened with the match as an extra, a day
 * is chosen through the date picker, an hour through the time picker, and a place through the
 * result of the activity the place field starts. Pressing next sends the change, and the tests
 * then reload the match from the server to check what was saved and which players were notified.
 * One test acts as Ana. The other signs Bea in to see a refused date and a change the server turns
 * down.
 */
package com.dravitro.futplayersapp.match;

import static com.dravitro.futplayersapp.match.MatchFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.match.AJMatchUpdateV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

/** Change a match's date, hour and place. */
@RunWith(RobolectricTestRunner.class)
public class MatchUpdateTest {
    private User ana, bea, carlos;
    private Match match;
    /**
     * Rebuilt by each open(); pickDay and the tests use whichever screen was opened last.
     */
    private AJMatchUpdateV2 screen;

    @Before
    public void setUp() throws Exception {
        bea = TestSession.register("Bea Rios");
        carlos = TestSession.register("Carlos Rojas");
        ana = TestSession.logIn("Ana Perez");
        match = match(team("Los Tigres", ana.getId(), bea.getId()), team("Leones del Sur", carlos.getId()), new Date(System.currentTimeMillis() + 2 * DAY));
    }

    private void open() {
        screen = Robolectric.buildActivity(AJMatchUpdateV2.class,
                new Intent(RuntimeEnvironment.getApplication(), AJMatchUpdateV2.class).putExtra("match", match)).setup().get();
    }

    private void pickDay(Calendar day) {
        screen.findViewById(R.id.dateMatch).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Calling onClick with BUTTON_POSITIVE runs the same path as tapping OK, so the screen's
        // date listener receives the updated date.
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void movesTheMatchToAnotherDayHourAndPlace() throws Exception {
        open();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        pickDay(day);
        screen.findViewById(R.id.hourMatch).performClick();
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour, 20:15, is set after the first day and must survive the later change of day.
        hour.updateTime(20, 15);
        hour.onClick(hour, DialogInterface.BUTTON_POSITIVE);
        // a day before the one just set, still to come, is taken and keeps the hour
        day.add(Calendar.DAY_OF_MONTH, -4);
        // Five days ahead minus four leaves tomorrow, which is the day the saved match must fall
        // on.
        pickDay(day);
        screen.findViewById(R.id.place).performClick();
        // Clicking the place field starts an activity; its result is fed back with coordinates and
        // a place name, as that activity would return them.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("latitude", -16.52).putExtra("longitude", -68.09).putExtra("namePlace", "Estadio Sur"));
        assertEquals("Estadio Sur", ((EditText) screen.findViewById(R.id.place)).getText().toString());
        // a spot moved on the map without a search keeps the place's name
        screen.findViewById(R.id.place).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("latitude", -16.52).putExtra("longitude", -68.09).putExtra("namePlace", ""));

        screen.findViewById(R.id.next).performClick();
        press(screen.getString(R.string.updated_match), R.id.alertAccept);
        // A successful update sets RESULT_OK on the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        Match saved = reload(match.getId());
        Calendar when = Calendar.getInstance();
        when.setTime(saved.getMatchDate());
        // Only day of year, hour and minute are compared, so seconds and the year do not matter.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), when.get(Calendar.DAY_OF_YEAR));
        assertEquals(20, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, when.get(Calendar.MINUTE));
        assertEquals("Estadio Sur", saved.getPlaceName());
        assertEquals(-16.52, saved.getLatitude(), 1e-9);
        // the other players are told
        assertEquals(1, notifications(carlos.getId(), 22).size());
        assertEquals(1, notifications(bea.getId(), 22).size());
        assertEquals(0, notifications(ana.getId(), 22).size());
    }

    @Test
    public void refusesAnEarlierDayAndReportsAChangeTheServerRefuses() throws Exception {
        // The date stored by the fixture before any change, compared at the end.
        Date before = match.getMatchDate();
        signIn(bea.getId());
        open();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(yesterday);
        // A day before today is refused with match_need_date_minor.
        assertEquals(screen.getString(R.string.match_need_date_minor), text(message()));
        message().dismiss();

        // Bea is no admin: the server keeps the match as it was
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 4);
        pickDay(day);
        screen.findViewById(R.id.next).performClick();
        // The server's refusal shows update_error_match and the screen stays open.
        press(screen.getString(R.string.update_error_match), R.id.alertAccept);
        assertFalse(screen.isFinishing());
        assertEquals(before, reload(match.getId()).getMatchDate());
    }
}
