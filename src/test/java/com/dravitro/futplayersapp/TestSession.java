package com.dravitro.futplayersapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.util.UpdateData;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Registers a user on the server stand-in and stores the session the way the app's login does. */
public final class TestSession {

    /** A new user, registered through WebService.postUser, with a unique email. */
    public static User register(String name) throws Exception {
        TestServer.get();
        Context context = RuntimeEnvironment.getApplication();
        new UpdateData().updateData(context);
        User user = new User();
        user.setName(name);
        user.setLogin(name.toLowerCase().replace(' ', '.') + "." + UUID.randomUUID() + "@mail.test");
        user.setPassword("secret1");
        user.setFacebookId("");
        user.setGoogleId("");
        user.setFirebaseId("");
        user.setLanguage("es");
        Player player = user.getPlayer();
        player.setName(name);
        player.setNickName(name);
        player.setEmail(user.getLogin());
        player.setBirdthday(new Date(90, 0, 1));
        player.setGenderIdc(1);
        player.setCityGoogleId("1");
        player.setNameCityGoogle("La Paz");
        player.setLatitudeCity(-16.5);
        player.setLongitudeCity(-68.15);
        user.setId(new WebService(context).postUser(user));
        return user;
    }

    /** Registers a user and stores it, its token and player locally: the app starts logged in. */
    public static User logIn(String name) throws Exception {
        User user = register(name);
        return new UpdateData().udpateUserData(RuntimeEnvironment.getApplication(), user.getId());
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
