/*
 * Logs in a newly registered user through TestSession and checks that the user stored in the local
 * user table has the same login.
 */
package com.dravitro.futplayersapp;

import static org.junit.Assert.assertEquals;

import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionSmokeTest {
    @Test
    public void loggedInUserIsStored() throws Exception {
        User user = TestSession.logIn("Ana Perez");
        // DUser.get() reads back the stored user.
        assertEquals(user.getLogin(), new DUser(RuntimeEnvironment.getApplication()).get().getLogin());
    }
}
