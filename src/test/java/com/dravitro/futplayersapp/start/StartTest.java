package com.dravitro.futplayersapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DCountry;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.login.SelectActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.notification.NotificationActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.splash.SplashActivityV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/** The splash syncs the catalogues, then opens the screen the stored session calls for. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void grantAndServe() throws Exception {
        TestServer.get();
        // Robolectric decodes no media: it is told the length of res/raw/stadium.wav (0.5 s), which the splash plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Starts the splash as the launcher does (with the extra, if any) and returns the screen it opens. */
    private Intent start(String idNotification) throws Exception {
        Intent launch = new Intent(app, SplashActivityV2.class);
        // The id goes in as a String, and the splash passes it on as a long: "42" arrives as 42L.
        if (idNotification != null) launch.putExtra("id_notification", idNotification);
        SplashActivityV2 splash = Robolectric.buildActivity(SplashActivityV2.class, launch).setup().get();
        // The splash finishing marks the end of its sync; only then is its next started activity
        // the screen it chose.
        TestSession.until(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensLoginMainOrNotificationsAfterTheSync() throws Exception {
        assertEquals(SelectActivityV2.class.getName(), start(null).getComponent().getClassName());
        // The first run fills the countries catalogue even with no session.
        assertFalse(new DCountry(app).getList().isEmpty());

        User user = TestSession.logIn("Ana Perez");
        // The nickname is changed on the server after login, so finding "Anita" stored locally
        // proves the splash fetched the player again.
        TestServer.get().store("players").get(user.getId()).addProperty("nickName", "Anita");
        Intent main = start(null);
        assertEquals(JMainActivityV2.class.getName(), main.getComponent().getClassName());
        assertEquals("Anita", new DPlayer(app).get().getNickName());
        Activity screen = Robolectric.buildActivity(JMainActivityV2.class, main).setup().get();
        // The main screen shows the nickname in parentheses next to the user name once it has
        // loaded.
        TestSession.until(() -> ((TextView) screen.findViewById(R.id.username)).getText().toString().contains("(Anita)"));

        Intent notifications = start("42");
        assertEquals(NotificationActivityV2.class.getName(), notifications.getComponent().getClassName());
        assertEquals(42L, notifications.getLongExtra("id_notification", 0));
        // Building the notification screen from that intent checks it starts with the id it was
        // given.
        Robolectric.buildActivity(NotificationActivityV2.class, notifications).setup();
    }

    @Test
    public void serverDownShowsTheAlertAndRetrySyncs() throws Exception {
        // A server started and stopped at once leaves a URL nothing listens on, so the sync fails.
        StubServer down = StubServer.start();
        App.setServer(down.url());
        down.stop();
        SplashActivityV2 splash = Robolectric.buildActivity(SplashActivityV2.class).setup().get();
        View retry = splash.findViewById(R.id.retry);
        TestSession.until(() -> retry.getVisibility() == View.VISIBLE);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.message_data_cannot_sync),
                ((TextView) alert.findViewById(R.id.alertMessage)).getText().toString());
        // The alert must be accepted before the retry button can be used.
        alert.findViewById(R.id.alertAccept).performClick();

        App.setServer(TestServer.get().url());
        retry.performClick();
        TestSession.until(splash::isFinishing);
        assertEquals(SelectActivityV2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
