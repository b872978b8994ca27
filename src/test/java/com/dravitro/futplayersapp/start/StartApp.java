/*
 * Runs the app from its launcher inside Robolectric and reports where it comes to rest. A loop
 * builds each activity the current one asks for and drives the main looper. It stops once no new
 * activity has been requested for eight seconds, or after a minute. It then prints the visible
 * texts of the final screen and of any dialog still showing, and saves a PNG of both composed
 * together.
 */
package com.dravitro.futplayersapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.futplayersapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README, "Start"): starts the server stand-in, then the manifest's launcher with
 * the permissions granted, follows the screens it starts until one stays, prints that screen's
 * visible texts and writes it to target/start-screen.png. Not a test: surefire's defaults skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in at " + TestServer.get().url());
        // Robolectric decodes no media: it is told the length of res/raw/stadium.wav (0.5 s), which the splash plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no runtime prompt holds up the
        // screens.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = null;
        long quietSince = System.currentTimeMillis(), end = quietSince + 60000;
        // && binds tighter than ||, so a pending intent always keeps the loop going; otherwise it
        // runs until 8 s pass with no new screen or 60 s pass in total. Example: a splash built at
        // t=0 that opens the next screen at t=2 s ends the loop near t=10 s.
        while (intent != null || System.currentTimeMillis() - quietSince < 8000 && System.currentTimeMillis() < end) {
            if (intent != null) {
                // The previous screen is paused and stopped, not destroyed, as when another
                // activity covers it.
                if (screen != null) screen.pause().stop();
                System.out.println("Starting " + intent.getComponent().getClassName());
                // setup() runs create, start and resume and makes the window visible, so the
                // screen can lay out and draw.
                screen = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                // Each new screen restarts the 8 s quiet period.
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives work outside the main looper real time to finish before the next
            // idle and poll.
            Thread.sleep(50);
            intent = shadowOf(app).getNextStartedActivity();
        }
        Activity activity = screen.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts; one dismissed on an earlier screen is ignored.
        if (dialog != null && !dialog.isShowing()) dialog = null;

        System.out.println("Screen reached: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        if (dialog != null) {
            System.out.println("Dialog on top:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's size, which the @Config qualifiers fix. NATIVE graphics
        // mode makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // Black at alpha 128 of 255 dims the screen to about half, as behind a modal dialog.
            // The dialog is then drawn centred on top.
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first and prints each non-empty TextView, including subclasses such as
     * buttons and edit fields. A view that is not shown is skipped together with its whole
     * subtree.
     */
    private static void printTexts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i), indent);
    }
}
