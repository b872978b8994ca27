/*
 * Changes a pending pichanga's hour and detail through AJFriendlyMatchUpdateV2. It checks the
 * result three ways: the dashboard's hour label, the stored matchDate and detail, and the notice
 * to the other player. Beto is only invited, yet still receives the notice of code 22.
 */
package com.dravitro.futplayersapp.friendly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyDashboardV2;
import com.dravitro.futplayersapp.ui.activityV2.friendlyMatch.AJFriendlyMatchUpdateV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateFriendlyMatchTest {

    /** The admin moves the friendly match to 21:00 and adds a detail; the dashboard shows it and the players are told. */
    @Test
    public void changesHourAndDetail() throws Exception {
        long me = TestSession.logIn("Ana Perez").getId();
        long beto = TestSession.register("Beto Ruiz").getId();
        long id = Friendly.pichanga(Friendly.team("Los Tigres", me, beto), me, 2);
        Friendly.play(id, me, "", Friendly.ACCEPTED);
        Friendly.play(id, beto, "", Friendly.INVITED);
        AJFriendlyDashboardV2 dashboard = Friendly.dashboard(id);

        dashboard.findViewById(R.id.edit).performClick();
        AJFriendlyMatchUpdateV2 screen = Friendly.next(dashboard, AJFriendlyMatchUpdateV2.class);
        screen.findViewById(R.id.hourMatch).performClick();
        // The time picker is the latest dialog; updateTime followed by the positive button sets
        // 21:00 as a user would.
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(21, 0);
        hour.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) screen.findViewById(R.id.detail)).setText("Traer pelota");
        screen.findViewById(R.id.next).performClick();
        assertEquals(Friendly.text(R.string.updated_match), Friendly.message());
        Friendly.press(R.id.alertAccept);
        assertTrue(screen.isFinishing());

        // The finished screen's result code and intent are handed to the dashboard by hand, and
        // the dashboard is let settle before its hour is read.
        shadowOf(dashboard).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Friendly.settled(dashboard);
        assertEquals("21:00", ((TextView) dashboard.findViewById(R.id.tvHours)).getText().toString());
        // Only the T21:00 part of matchDate is checked, so the stored day and zone format do not
        // affect the test.
        assertTrue(StubServer.str(Friendly.server().store("pichangas").get(id), "matchDate").contains("T21:00"));
        assertEquals("Traer pelota", StubServer.str(Friendly.server().store("pichangas").get(id), "detail"));
        assertEquals(1, Friendly.notices(beto, 22, id).size());
    }
}
