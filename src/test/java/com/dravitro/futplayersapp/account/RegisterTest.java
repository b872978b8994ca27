/*
 * Covers sign-up under Robolectric against the stub server. The full path runs from the start
 * screen through the sign-up form and the player form. It types weight and height in pounds and
 * feet, picks a city and returns RESULT_OK back to the start screen, which opens the main screen.
 * The server's user and player rows are then checked, including the metric values the app sent.
 * The other tests check form validation, a taken email, and how switching units converts the typed
 * value.
 */
package com.dravitro.futplayersapp.account;

import static com.dravitro.futplayersapp.account.Screens.*;
import static org.junit.Assert.assertEquals;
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
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.login.SelectActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterPlayerActivityV2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Sign up with email and password, from the start screen to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registersWithEmailAndOpensMainScreen() throws Exception {
        StubServer server = TestServer.get();
        SelectActivityV2 select = Robolectric.buildActivity(SelectActivityV2.class).setup().get();
        // The start screen opens with a progress dialog, and the test waits for it to close before
        // touching the buttons.
        TestSession.until(() -> !select.getMProgressDialog().isShowing());
        select.findViewById(R.id.register).performClick();
        RegisterActivityV2 register = next(select, RegisterActivityV2.class);
        type(register, R.id.name, "Luis Rojas");
        type(register, R.id.email, "luis.rojas@mail.test");
        type(register, R.id.password, "clave9");
        type(register, R.id.confirmPassword, "clave9");
        register.findViewById(R.id.registerMe).performClick();

        RegisterPlayerActivityV2 player = next(register, RegisterPlayerActivityV2.class);
        fillPlayer(player, "Lucho");
        // Switches to pounds and feet before typing, so the values below go into the imperial
        // fields.
        player.findViewById(R.id.rbLb).performClick();
        player.findViewById(R.id.rbFt).performClick();
        type(player, R.id.weightLb, "150");
        type(player, R.id.heightFt, "5");
        type(player, R.id.heightIn, "10");
        // The search text is lower case, but the field shows the place's formatted name once a
        // city is chosen.
        pickCity(player, "cochabamba");
        assertEquals("Cochabamba, Bolivia", ((TextView) player.findViewById(R.id.city)).getText().toString());
        player.findViewById(R.id.createAccount).performClick();

        assertEquals(player.getString(R.string.message_user_registered), alert());
        acceptAlert();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // Results are passed back one screen at a time, from the player form to the sign-up form
        // to the start screen, because Robolectric does not return them on its own.
        returnResult(register, player);
        returnResult(select, register);
        JMainActivityV2 main = next(select, JMainActivityV2.class);
        assertEquals("Luis Rojas (Lucho)", ((TextView) main.findViewById(R.id.username)).getText().toString());

        JsonObject user = server.store("users").first(u -> u.get("login").getAsString().equals("luis.rojas@mail.test"));
        JsonObject stored = server.store("players").get(user.get("id").getAsLong());
        // The stub server keeps the password exactly as typed in the sign-up form, carried through
        // the player form.
        assertEquals("clave9", user.get("password").getAsString());
        assertEquals("Lucho", stored.get("nickName").getAsString());
        // 150 lb times about 0.4536 is about 68.04 kg, and the stored weight is exactly 68.0.
        assertEquals(68.0, stored.get("weight").getAsDouble(), 0);
        // 5 ft 10 in is 70 in, and 70 times 2.54 is 177.8 cm.
        assertEquals(177.8, stored.get("height").getAsDouble(), 0);
        assertEquals("3", stored.get("cityGoogleId").getAsString());
        assertEquals(2, stored.getAsJsonArray("collectionPosition").size());
        // The local user record holds the id the server gave the new user.
        assertEquals(user.get("id").getAsLong(), new DUser(main).get().getId().longValue());
    }

    @Test
    public void signUpFormFlagsEmptyFieldsAndMismatchedPasswords() {
        RegisterActivityV2 register = Robolectric.buildActivity(RegisterActivityV2.class).setup().get();
        // With all fields empty, the password error is checked on the confirmation field, not on
        // the password field.
        register.findViewById(R.id.registerMe).performClick();
        assertEquals(register.getString(R.string.error_name), error(register, R.id.name));
        assertEquals(register.getString(R.string.error_email), error(register, R.id.email));
        assertEquals(register.getString(R.string.error_password), error(register, R.id.confirmPassword));

        type(register, R.id.name, "Ana");
        type(register, R.id.email, "ana@mail.test");
        type(register, R.id.password, "uno111");
        type(register, R.id.confirmPassword, "dos222");
        register.findViewById(R.id.registerMe).performClick();
        assertNull(error(register, R.id.name));
        // With every field filled, mismatched passwords set error_password_confirm on both
        // password fields and no screen is started.
        assertEquals(register.getString(R.string.error_password_confirm), error(register, R.id.password));
        assertEquals(register.getString(R.string.error_password_confirm), error(register, R.id.confirmPassword));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void playerFormNeedsAChosenCityAndRefusesATakenEmail() throws Exception {
        StubServer server = TestServer.get();
        User taken = TestSession.register("Eva Soliz");
        // Users are counted before the attempt, so the final check shows that the refused sign-up
        // created no user row.
        int users = server.store("users").all().size();
        // The player form is started directly with name, email and password extras. The email
        // belongs to the user registered above.
        Intent intent = new Intent().putExtra("name", "Eva").putExtra("email", taken.getLogin()).putExtra("password", "otra12");
        RegisterPlayerActivityV2 player = Robolectric.buildActivity(RegisterPlayerActivityV2.class, intent).setup().get();
        fillPlayer(player, "Evi");
        // Typing a city name without choosing it from the search leaves no city selected, so the
        // form refuses it with error_city.
        type(player, R.id.city, "La Paz");
        player.findViewById(R.id.createAccount).performClick();
        assertEquals(player.getString(R.string.error_city), error(player, R.id.city));

        pickCity(player, "La Paz");
        // feet alone, with the inches left empty, still go to the server
        player.findViewById(R.id.rbFt).performClick();
        type(player, R.id.heightFt, "6");
        type(player, R.id.heightIn, "");
        player.findViewById(R.id.createAccount).performClick();
        // The taken email is refused with message_email_exist even though the form's own field
        // checks passed.
        assertEquals(player.getString(R.string.message_email_exist), alert());
        assertEquals(users, server.store("users").all().size());
    }

    @Test
    public void switchingUnitsConvertsTheTypedValue() {
        RegisterPlayerActivityV2 player = Robolectric.buildActivity(RegisterPlayerActivityV2.class,
                new Intent().putExtra("name", "Eva")).setup().get();
        // Metric values are typed first, and the radio clicks below convert them in place.
        type(player, R.id.weightKg, "68");
        type(player, R.id.heightCm, "177.8");
        player.findViewById(R.id.rbLb).performClick();
        player.findViewById(R.id.rbFt).performClick();
        // 68 kg divided by about 0.4536 is about 149.9 lb, shown rounded as 150.
        assertEquals("150", ((TextView) player.findViewById(R.id.weightLb)).getText().toString());
        assertEquals("5", ((TextView) player.findViewById(R.id.heightFt)).getText().toString());
        // 177.8 cm is 70 in, split into 5 ft and 10 in.
        assertEquals("10", ((TextView) player.findViewById(R.id.heightIn)).getText().toString());
        player.findViewById(R.id.rbKg).performClick();
        // Switching back turns 150 lb into 68.0 kg, shown with one decimal, and hides the pound
        // field.
        assertEquals("68.0", ((TextView) player.findViewById(R.id.weightKg)).getText().toString());
        assertTrue(player.findViewById(R.id.lb).getVisibility() != android.view.View.VISIBLE);
    }
}
