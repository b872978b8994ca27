package com.dravitro.futplayersapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.Team;
import com.takusemba.spotlight.SimpleTarget;
import com.takusemba.spotlight.Spotlight;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Helpers shared by the screens: units, dates, images, sharing, and the Spotlight tutorials of
 * the screens that have no tutorial of their own.
 */
public class JFunctions {

    private static final double KG_PER_LB = 0.45359237;
    private static final double CM_PER_INCH = 2.54;

    /**
     * The unit choices are kept in the "Settings" preferences; kilograms and centimetres until the
     * user picks otherwise.
     */
    public static boolean isKg(Context context) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("isKg", true);
    }

    public static void setIsKg(Context context, boolean isKg) {
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("isKg", isKg).apply();
    }

    public static boolean isCm(Context context) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("isCm", true);
    }

    public static void setIsCm(Context context, boolean isCm) {
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("isCm", isCm).apply();
    }

    /**
     * Pounds to kilograms with one decimal, e.g. 150 gives 68.0.
     */
    public static double kgValue(int pounds) {
        return round(pounds * KG_PER_LB, 1);
    }

    /**
     * Kilograms to whole pounds, e.g. 68.0 gives 150.
     */
    public static int libraValue(double kg) {
        return (int) Math.round(kg / KG_PER_LB);
    }

    /**
     * Feet and inches to centimetres with one decimal, e.g. 5 ft 10 in gives 177.8.
     */
    public static double cmValue(int feet, int inches) {
        return round((feet * 12 + inches) * CM_PER_INCH, 1);
    }

    /**
     * Centimetres to whole feet (index 0) and inches (index 1), e.g. 177.8 gives {5, 10}.
     */
    public static int[] footIncheValue(double cm) {
        int inches = (int) Math.round(cm / CM_PER_INCH);
        return new int[]{inches / 12, inches % 12};
    }

    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Whole years from the birthday to today.
     */
    public static int getAge(Date birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)))
            age--;
        return age;
    }

    /**
     * Whole days gone by since the date; the callers compare it with daysCloseMatch.
     */
    public static long getDifferenceDateInLong(Context context, Date date, Long daysCloseMatch) {
        return TimeUnit.MILLISECONDS.toDays(new Date().getTime() - date.getTime());
    }

    public static double distanceInMeters(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * The bitmap as JPEG in Base64 text, as the server takes pictures.
     */
    public static String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Copies the drawing cache into a new bitmap so the result stays usable after the cache is
     * disabled again.
     */
    public static Bitmap getScreenShot(View v) {
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG into a "Futplayers" folder under the app's private files directory.
     * PNG is lossless, so the quality value 85 has no effect. If writing fails, the error is only
     * printed and the File is still returned, so the path may point to an empty or absent file.
     */
    public static File store(Context context, Bitmap bm, String fileName) {
        String path = context.getFilesDir() + "/Futplayers";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(path, fileName);
        try (FileOutputStream fOut = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Opens the system share sheet with the subject and text.
     */
    public static void shareUrl(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /**
     * When the GPS is off, asks the user to turn it on and opens the location settings on accept.
     */
    public static void buildAlertMessageNoGps(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return;
        new AlertDialog.Builder(context)
                .setTitle(R.string.gps_desactivate)
                .setMessage(R.string.msg_gps_desactivate)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, (dialog, which) -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Logs the key hash of each signature of the app, the value Facebook Login asks to register.
     */
    public static void getKeyFacebook(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(App.getTag(), "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            Log.e(App.getTag(), "KeyHash: " + e.getMessage());
        }
    }

    /**
     * Tutorial of the team form: the picture, and the delete icon when the team already exists
     * (the same condition that shows that icon).
     */
    public void loadTutorialTeamABM(Activity activity, Team team, View iconDelete, View editImage) {
        List<SimpleTarget> targets = new ArrayList<>();
        targets.add(target(activity, editImage, R.string.tutorial_function1));
        if (team.getId() == null || team.getId() != 0L)
            targets.add(target(activity, iconDelete, R.string.tutorial_function2));
        start(activity, targets.toArray(new SimpleTarget[0]));
    }

    public void loadTutorialAccount(Activity activity, View userImage, View swPlay) {
        start(activity, target(activity, userImage, R.string.tutorial_function3),
                target(activity, swPlay, R.string.tutorial_function4));
    }

    public void loadTutorialInvite(Activity activity, View createUser, View search) {
        start(activity, target(activity, createUser, R.string.tutorial_function5),
                target(activity, search, R.string.tutorial_function6));
    }

    private SimpleTarget target(Activity activity, View view, int description) {
        return new SimpleTarget.Builder(activity)
                .setPoint(view)
                .setRadius(130f)
                .setTitle("")
                .setDescription(activity.getString(description))
                .build();
    }

    private void start(Activity activity, SimpleTarget... targets) {
        Spotlight.with(activity)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(targets)
                .start();
    }
}
