/*
 * Drives the password-reset screen under Robolectric against the stub server. One test reaches the
 * screen from the login screen with a registered user's email. It checks that exactly one reset
 * row is stored for that user and that the screen closes after the alert. The other test opens the
 * screen directly and checks that an empty field and an unknown address are refused without adding
 * rows.
 */
package com.dravitro.futplayersapp.account;

import static com.dravitro.futplayersapp.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.forgotPassword.ForgotPasswordV2;
import com.dravitro.futplayersapp.ui.activityV2.login.LoginActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Ask for a password reset from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void sendsTheResetForAKnownEmail() throws Exception {
        StubServer server = TestServer.get();
        User user = TestSession.register("Iris Lima");
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        login.findViewById(R.id.forgotPassword).performClick();
        ForgotPasswordV2 forgot = next(login, ForgotPasswordV2.class);
        // The address is padded with a space on both sides. The single reset row found for this
        // user below shows that the screen still matches the padded address.
        type(forgot, R.id.forgotEmail, " " + user.getLogin() + " ");
        forgot.findViewById(R.id.resetPassword).performClick();

        assertEquals(forgot.getString(R.string.message_email_send), alert());
        // Rows are filtered by userId, so resets that other tests left in the shared store do not
        // change the expected count of one.
        assertEquals(1, server.store("passwordResets").where(r -> r.get("userId").getAsLong() == user.getId()).size());
        acceptAlert();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void unknownOrEmptyEmailSendsNothing() throws Exception {
        StubServer server = TestServer.get();
        // The baseline count is taken before any click. The last assertion compares against it
        // rather than zero because the store may already hold rows.
        int resets = server.store("passwordResets").all().size();
        ForgotPasswordV2 forgot = Robolectric.buildActivity(ForgotPasswordV2.class).setup().get();
        forgot.findViewById(R.id.resetPassword).performClick();
        assertEquals(forgot.getString(R.string.error_email), error(forgot, R.id.forgotEmail));

        type(forgot, R.id.forgotEmail, "nadie@mail.test");
        forgot.findViewById(R.id.resetPassword).performClick();
        assertEquals(forgot.getString(R.string.message_email_not_found), alert());
        acceptAlert();
        assertFalse(forgot.isFinishing());
        assertEquals(resets, server.store("passwordResets").all().size());
    }
}
