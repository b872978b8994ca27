package com.dravitro.futplayersapp.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.JTeamActivityV2;
import com.dravitro.futplayersapp.entity.PlayerBasic;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.UserBasic;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/** What the team tests do on screens and the few teams and players they start from. */
final class TeamScreens {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's client with the stored session's token. */
    static WebService ws() {
        WebService ws = new WebService(app());
        ws.setToken(new DToken(app()).get().token);
        return ws;
    }

    /** A public team of the logged-in player (its admin), in La Paz, men's 5-a-side, through the app's client. */
    static Team newTeam(String name) throws Exception {
        Team team = new Team();
        team.setName(name);
        team.setGameTypeIdc(3);
        team.setGenderIdc(1);
        team.setCityGoogleId("1");
        team.setNameCityGoogle("La Paz");
        team.setImage("team.png");
        team.setImageBase64("");
        return ws().getTeam(ws().postTeam(team));
    }

    /** A player without user in the team, created by the logged-in player; answers its id. */
    static long basicPlayer(Team team, String alias) throws Exception {
        PlayerBasic player = new PlayerBasic();
        player.setName(alias);
        player.setNickName(alias);
        player.setEmail(alias);
        player.setBirdthday(new Date());
        player.setImage("Futplayers");
        player.setCityGoogleId("1");
        UserBasic user = new UserBasic();
        user.setName(alias);
        user.setLogin(alias);
        user.setFacebookId("0");
        user.setGoogleId("0");
        user.setFirebaseId("0");
        user.setIdTeam(team.getId());
        user.setPlayer(player);
        return ws().postCreateBasicUserForTeam(user).getItem1();
    }

    /** A registered player made a confirmed member of the team on the server (as an accepted invitation leaves it). */
    static void seedMember(stubserver.StubServer server, long teamId, long playerId) {
        com.google.gson.JsonObject row = new com.google.gson.JsonObject();
        row.addProperty("teamId", teamId);
        row.addProperty("playerId", playerId);
        row.addProperty("placeIdc", 20);
        row.addProperty("substitute", true);
        row.addProperty("isTeamAdmin", false);
        row.addProperty("pending", false);
        server.store("teamPlayers").add(row);
    }

    /** Forgets the stored session, as on a device where nobody has logged in. */
    static void logOut() {
        new DUser(app()).clean();
        new DPlayer(app()).clean();
        new DToken(app()).clean();
    }

    /** Opens a confirmed player's profile from the players tab of a team screen. */
    static JPlayerActivityV2 openPlayer(JTeamActivityV2 screen, long playerId) {
        find(screen.fPlayers.getView(), v -> (v.getId() == R.id.player1 || v.getId() == R.id.player2)
                && v.getTag() instanceof TeamPlayer && ((TeamPlayer) v.getTag()).getPlayerId() == playerId).performClick();
        return next(screen, JPlayerActivityV2.class);
    }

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

    /** The text an ACTION_SEND chooser the screen started last shares. */
    static String shared(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Waits for the app's alert (Functions.showAlert) and returns its message. */
    static String alert() throws InterruptedException {
        TestSession.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertMessage) != null);
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertMessage)).getText().toString();
    }

    static void acceptAlert() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertAccept).performClick();
        TestSession.until(() -> true);
    }

    /** Waits for a DialogConfirmationV2 on screen and returns it. */
    static DialogConfirmationV2 confirmation() throws InterruptedException {
        TestSession.until(() -> shownConfirmation() != null);
        return shownConfirmation();
    }

    private static DialogConfirmationV2 shownConfirmation() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i) instanceof DialogConfirmationV2 && dialogs.get(i).isShowing()) return (DialogConfirmationV2) dialogs.get(i);
        return null;
    }

    static String message(DialogConfirmationV2 dialog) {
        return ((TextView) dialog.findViewById(R.id.confirmMessage)).getText().toString();
    }

    /** Presses the shown confirmation's accept (or, for an alert, its only) button. */
    static void confirm() throws InterruptedException {
        DialogConfirmationV2 dialog = confirmation();
        View accept = dialog.findViewById(R.id.confirmAccept);
        (accept.getVisibility() == View.VISIBLE ? accept : dialog.findViewById(R.id.alertAccept)).performClick();
    }

    /** Clicks the row at position of the list R.id.listview in a dialog. */
    static void pick(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Clicks the row of the classifier with this id in a dialog's list R.id.listview. */
    static void pickId(Dialog dialog, long id) {
        ListView list = dialog.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((com.dravitro.futplayersapp.entity.Classifier) list.getAdapter().getItem(i)).getId() == id) pick(dialog, i);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills RegisterPlayerActivityV2's form: alias, birthday, the first gender and position, 70 kg, 175 cm, terms, La Paz. */
    static void fillPlayer(Activity screen, String alias) {
        type(screen, R.id.alias, alias);
        screen.findViewById(R.id.birthday).performClick();
        Dialog birthday = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.Spinner) birthday.findViewById(R.id.dateYear)).setSelection(50);
        birthday.findViewById(R.id.alertAccept).performClick();
        screen.findViewById(R.id.gender).performClick();
        pick(ShadowAlertDialog.getLatestAlertDialog(), 0);
        screen.findViewById(R.id.position).performClick();
        pick(ShadowAlertDialog.getLatestAlertDialog(), 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirmAccept).performClick();
        type(screen, R.id.weightKg, "70");
        type(screen, R.id.heightCm, "175");
        screen.findViewById(R.id.termsAndConditions).performClick();
        screen.findViewById(R.id.city).performClick();
        AutocompleteActivity places = next(screen, AutocompleteActivity.class);
        find(places.getWindow().getDecorView(), v -> v instanceof EditText && ((EditText) v).getText().append("La Paz") != null);
        ((ListView) find(places.getWindow().getDecorView(), v -> v instanceof ListView)).performItemClick(null, 0, 0);
        returnResult(screen, places);
    }

    /** The first view under root that passes the test, or null. */
    static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * On a picture screen (gallery and camera buttons): picks a 60x40 picture from the gallery, lets
     * the crop stand-in crop it with the request the screen sent, and hands its answer back.
     */
    static void pickFromGallery(Activity screen) throws Exception {
        File file = new File(app().getCacheDir(), "gallery-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://gallery.test/images/" + System.nanoTime());
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{file.getPath()}});
        shadowOf(screen.getContentResolver()).setCursor(picked, cursor);
        screen.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        UCropActivity crop = next(screen, UCropActivity.class);
        returnResult(screen, crop);
    }
}
