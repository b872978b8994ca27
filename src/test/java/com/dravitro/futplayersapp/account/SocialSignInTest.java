/*
 * Drives the sign-up and log-in screens through Facebook and Google sign-in, with each provider's
 * account given as system properties under stub.facebook.* and stub.google.*. It then checks the
 * user row left in the server store, the local user in DUser, or the alert shown. Each test sets
 * the properties, then goes through signUp or logIn, and signOut clears them afterwards. The
 * Google button starts an activity whose result the test hands back at once as RESULT_OK; the
 * Facebook button needs no such step.
 */
package com.dravitro.futplayersapp.account;

import static com.dravitro.futplayersapp.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.ui.activityV2.login.LoginActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterPlayerActivityV2;
import com.dravitro.futplayersapp.util.UpdateData;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Sign up and log in through the Facebook and Google sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    /**
     * System properties live for the whole JVM, so without clearing them one test's account values
     * would still be set when the next test runs.
     */
    @After
    public void signOut() {
        for (String key : new String[]{"id", "email", "name"}) {
            System.clearProperty("stub.facebook." + key);
            System.clearProperty("stub.google." + key);
        }
    }

    /** Signs up through RegisterActivityV2's Facebook (1) or Google (2) button; returns the server's user row. */
    private static JsonObject signUp(int with, String email) throws Exception {
        StubServer server = TestServer.get();
        new UpdateData().updateData(RuntimeEnvironment.getApplication());
        RegisterActivityV2 register = Robolectric.buildActivity(RegisterActivityV2.class).setup().get();
        // Stays null on the Facebook path and holds the Google sign-in screen's intent otherwise.
        Intent google = null;
        if (with == 1) {
            register.findViewById(R.id.facebook).performClick();
        } else {
            register.findViewById(R.id.google).performClick();
            // Taking this intent off the started-activity queue matters: next() below pops the
            // following started activity and must find RegisterPlayerActivityV2 there, not the
            // sign-in screen.
            google = shadowOf(register).getNextStartedActivity();
            shadowOf(register).receiveResult(google, Activity.RESULT_OK, new Intent());
        }
        // Runs the main looper's queued work so the sign-in result has started the player form
        // before next() reads it.
        idle();
        RegisterPlayerActivityV2 player = next(register, RegisterPlayerActivityV2.class);
        // The player form must already show the provider account's email, the one the properties
        // gave.
        assertEquals(email, ((TextView) player.findViewById(R.id.email)).getText().toString());
        fillPlayer(player, "Gato");
        pickCity(player, "Sucre");
        player.findViewById(R.id.createAccount).performClick();
        assertEquals(player.getString(R.string.message_user_registered), alert());
        acceptAlert();
        // The player screen's result goes back to the register screen by hand, which must then set
        // RESULT_OK itself.
        returnResult(register, player);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The new user is found by its login field, which must equal the email used to sign up.
        return server.store("users").first(u -> u.get("login").getAsString().equals(email));
    }

    /**
     * Presses the Facebook button for 1 and the Google button for anything else. It returns
     * without waiting, so callers wait for the screen to finish or for an alert.
     */
    private static LoginActivityV2 logIn(int with) {
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        if (with == 1) {
            login.findViewById(R.id.facebook).performClick();
        } else {
            login.findViewById(R.id.google).performClick();
            shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        }
        return login;
    }

    @Test
    public void signsUpWithFacebookAndLogsInAgain() throws Exception {
        System.setProperty("stub.facebook.id", "fb-1001");
        System.setProperty("stub.facebook.email", "tito.fb@mail.test");
        System.setProperty("stub.facebook.name", "Tito Flores");
        JsonObject user = signUp(1, "tito.fb@mail.test");
        assertEquals("Tito Flores", user.get("name").getAsString());
        // The name must reach the user row, and a non-empty firebaseId must be stored.
        assertFalse(user.get("firebaseId").getAsString().isEmpty());

        LoginActivityV2 login = logIn(1);
        // A successful log-in finishes the screen with RESULT_OK, and DUser then holds the id of
        // the row made at sign-up.
        TestSession.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(user.get("id").getAsLong(), new DUser(login).get().getId().longValue());
    }

    @Test
    public void signsUpWithGoogleThenLogsInByEmailOrByUid() throws Exception {
        System.setProperty("stub.google.id", "g-2002");
        System.setProperty("stub.google.email", "mara.g@mail.test");
        System.setProperty("stub.google.name", "Mara Gil");
        JsonObject user = signUp(2, "mara.g@mail.test");

        LoginActivityV2 login = logIn(2);
        TestSession.until(login::isFinishing);
        assertEquals(user.get("id").getAsLong(), new DUser(login).get().getId().longValue());

        // the same Google account without an email is found by its Firebase uid
        System.setProperty("stub.google.email", "");
        login = logIn(2);
        TestSession.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void unknownOrCancelledSocialSignInsLogNobodyIn() throws Exception {
        // No user is signed up in this test, so the g-unknown account has no row of its own.
        TestServer.get();
        System.setProperty("stub.google.id", "g-unknown");
        System.setProperty("stub.google.email", "nadie.g@mail.test");
        LoginActivityV2 login = logIn(2);
        // An email that no user has brings the email-not-found alert.
        assertEquals(login.getString(R.string.message_email_not_found), alert());
        acceptAlert();

        // With the email blank as well, the alert changes to message_user_invalid.
        System.setProperty("stub.google.email", "");
        login = logIn(2);
        assertEquals(login.getString(R.string.message_user_invalid), alert());

        // No Facebook property is set in this test, so after idling nothing is started, the login
        // button stays enabled and DUser's id stays 0.
        login = logIn(1);
        idle();
        assertTrue(login.findViewById(R.id.login).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, new DUser(login).get().getId().longValue());
    }
}
