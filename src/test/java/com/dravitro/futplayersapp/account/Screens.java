package com.dravitro.futplayersapp.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the account tests do on screens: go to the next screen, read alerts, pick from lists, fill the player form. */
final class Screens {

    /** Builds the activity the screen started last, with the intent it sent (it must be of that class). */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Waits for the app's alert (Functions.showAlert) and returns its message. */
    static String alert() throws InterruptedException {
        TestSession.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertMessage) != null);
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertMessage)).getText().toString();
    }

    static void acceptAlert() {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertAccept).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row at position of the list R.id.listview in a dialog. */
    static void pick(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Fills RegisterPlayerActivityV2's form but the city: alias, birthday, the first gender, two positions, 70 kg, 175 cm, terms. */
    static void fillPlayer(Activity screen, String alias) {
        type(screen, R.id.alias, alias);
        screen.findViewById(R.id.birthday).performClick();
        AlertDialog birthday = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) birthday.findViewById(R.id.dateDay)).setSelection(14);
        ((Spinner) birthday.findViewById(R.id.dateMonth)).setSelection(5);
        ((Spinner) birthday.findViewById(R.id.dateYear)).setSelection(50);
        birthday.findViewById(R.id.alertAccept).performClick();
        screen.findViewById(R.id.gender).performClick();
        pick(ShadowAlertDialog.getLatestAlertDialog(), 0);
        screen.findViewById(R.id.position).performClick();
        AlertDialog positions = ShadowAlertDialog.getLatestAlertDialog();
        pick(positions, 0);
        pick(positions, 2);
        positions.findViewById(R.id.confirmAccept).performClick();
        type(screen, R.id.weightKg, "70");
        type(screen, R.id.heightCm, "175");
        screen.findViewById(R.id.termsAndConditions).performClick();
    }

    /** Taps the city field and picks the first city matching text on the Places stand-in's screen. */
    static void pickCity(Activity screen, String text) {
        screen.findViewById(R.id.city).performClick();
        AutocompleteActivity places = next(screen, AutocompleteActivity.class);
        List<View> views = new ArrayList<>();
        collect(places.getWindow().getDecorView(), views);
        for (View view : views) if (view instanceof EditText) ((EditText) view).setText(text);
        for (View view : views) if (view instanceof ListView) ((ListView) view).performItemClick(null, 0, 0);
        returnResult(screen, places);
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                collect(((android.view.ViewGroup) view).getChildAt(i), views);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
