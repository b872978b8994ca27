/*
 * Exercises the login screen under Robolectric against the stub server. The success path goes from
 * the start screen to the login screen, back to the start screen with RESULT_OK, then on to the
 * main screen. It checks the locally saved user and that the saved token exists on the server. The
 * failure path checks field errors, the unknown-email and invalid-user alerts, and that no user is
 * stored.
 */
package com.dravitro.futplayersapp.account;

import static com.dravitro.futplayersapp.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.login.LoginActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.login.SelectActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Log in with email and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInWithEmailAndOpensMainScreen() throws Exception {
        StubServer server = TestServer.get();
        User user = TestSession.register("Rosa Vaca");
        SelectActivityV2 select = Robolectric.buildActivity(SelectActivityV2.class).setup().get();
        select.findViewById(R.id.login).performClick();
        LoginActivityV2 login = next(select, LoginActivityV2.class);
        type(login, R.id.email, user.getLogin());
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login).performClick();
        // Login completes asynchronously, so this polls until the screen finishes after the
        // server's answer is handled.
        TestSession.until(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Hands the login screen's result back to the start screen, which is what makes it start
        // the main screen checked next.
        returnResult(select, login);
        next(select, JMainActivityV2.class);
        assertEquals(user.getLogin(), new DUser(login).get().getLogin());
        String token = new DToken(login).get().token;
        // The token the app saved locally must match a row in the server's token store, which ties
        // the local session to the server.
        assertTrue(server.store("tokens").first(t -> t.get("token").getAsString().equals(token)) != null);
    }

    @Test
    public void unknownEmailWrongPasswordAndEmptyFieldsKeepTheScreen() throws Exception {
        User user = TestSession.register("Raul Paz");
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.error_email), error(login, R.id.email));
        assertEquals(login.getString(R.string.error_password), error(login, R.id.password));

        type(login, R.id.email, "nadie@mail.test");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.message_email_not_found), alert());
        acceptAlert();

        type(login, R.id.email, user.getLogin());
        type(login, R.id.password, "otra");
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.message_user_invalid), alert());
        assertFalse(login.isFinishing());
        // After both failures the local user record still has id 0, showing that no login was
        // stored.
        assertEquals(0, new DUser(login).get().getId().longValue());
    }
}
