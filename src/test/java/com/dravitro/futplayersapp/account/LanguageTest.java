/*
 * Checks language switching under Robolectric. On the start screen, the language dialog flips
 * button texts between Spanish (choice 0) and English (choice 1). From the main screen's drawer,
 * the choice is written to the user's row on the stub server, kept in the local user record and
 * reflected in the rebuilt menu. The default locale is captured for each test and restored
 * afterwards.
 */
package com.dravitro.futplayersapp.account;

import static com.dravitro.futplayersapp.account.Screens.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.login.SelectActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import stubserver.StubServer;

/** Choose Spanish or English on the start screen, and from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * JUnit makes a new instance for each test, so this holds the default locale as it was when
     * that test began.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Runs after every test so that any Locale.setDefault made while switching language does
        // not leak into later tests in the same JVM.
        Locale.setDefault(locale);
    }

    @Test
    public void startScreenSwitchesTextsBetweenSpanishAndEnglish() throws Exception {
        TestServer.get();
        ActivityController<SelectActivityV2> select = Robolectric.buildActivity(SelectActivityV2.class).setup();
        assertEquals("Registrarme", ((TextView) select.get().findViewById(R.id.register)).getText().toString());

        select.get().findViewById(R.id.txtChangeLanguage).performClick();
        pick(latestDialog(), 1);
        // Lets the work queued by the choice run before the texts are read again.
        idle();
        assertEquals("Sign up", ((TextView) select.get().findViewById(R.id.register)).getText().toString());
        assertEquals("Log in", ((TextView) select.get().findViewById(R.id.login)).getText().toString());

        select.get().findViewById(R.id.txtChangeLanguage).performClick();
        pick(latestDialog(), 0);
        idle();
        assertEquals("Registrarme", ((TextView) select.get().findViewById(R.id.register)).getText().toString());
    }

    @Test
    public void drawerChoiceIsSentToTheServerAndKept() throws Exception {
        StubServer server = TestServer.get();
        User user = TestSession.logIn("Nora Cruz");
        ActivityController<JMainActivityV2> main = Robolectric.buildActivity(JMainActivityV2.class).setup();
        ListView menu = main.get().findViewById(R.id.menu);
        // Position of the language entry in the drawer. The next assertion checks that it reads
        // "Idioma", so a reordered menu fails there instead of clicking the wrong entry.
        int item = 9;
        assertEquals("Idioma", menu.getAdapter().getItem(item).toString());
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, 0);
        pick(latestDialog(), 1);

        // The server update is asynchronous, so the test polls until the stored language for this
        // user becomes "en".
        TestSession.until(() -> "en".equals(server.store("users").get(user.getId()).get("language").getAsString()));
        // the app stores the choice and rebuilds the screen once the server's answer arrives
        TestSession.until(() -> "Home".equals(((ListView) main.get().findViewById(R.id.menu)).getAdapter().getItem(0).toString()));
        assertEquals("en", new DUser(main.get()).get().getLanguage());
        assertEquals("Home", ((ListView) main.get().findViewById(R.id.menu)).getAdapter().getItem(0).toString());
    }
}
