/*
 * Checks which address the terms and help screens load into their WebView. The terms screen should
 * load a remote-config value set as a system property, and the help screen should fall back to
 * App.getHelpUrl() when no helpUrl property is set.
 */
package com.dravitro.futplayersapp.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.ui.activityV2.help.AHelp;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.termandcondition.ATermsAndConditions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Terms and conditions, and help, in the WebView. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @After
    public void clearRemoteConfig() {
        // Cleared after each test so a URL set in one test is not still set in the next; the help
        // test needs helpUrl unset.
        System.clearProperty("stub.remoteconfig.termsAndConditionsUrl");
        System.clearProperty("stub.remoteconfig.helpUrl");
    }

    @Test
    public void termsFromSignUpLoadTheRemoteAddress() {
        System.setProperty("stub.remoteconfig.termsAndConditionsUrl", "https://terms.app.example/v2.html");
        RegisterActivityV2 register = Robolectric.buildActivity(RegisterActivityV2.class).setup().get();
        register.findViewById(R.id.termsAndConditionsView).performClick();
        ATermsAndConditions terms = Screens.next(register, ATermsAndConditions.class);
        // Idling the main looper runs the screen's queued work before the WebView's last loaded
        // URL is read.
        Screens.idle();

        WebView web = terms.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://terms.app.example/v2.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void helpFallsBackToTheAppAddressWhenRemoteConfigFails() {
        // No helpUrl property is set here, so the screen must load App.getHelpUrl() and hide its
        // loading view.
        AHelp help = Robolectric.buildActivity(AHelp.class).setup().get();
        Screens.idle();
        assertEquals(App.getHelpUrl(), shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, help.findViewById(R.id.loading).getVisibility());
    }
}
