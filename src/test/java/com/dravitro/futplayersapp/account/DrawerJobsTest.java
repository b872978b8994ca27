/*
 * Drives the logged-in main screen under Robolectric against the test server: drawer entries,
 * log-out, push messages handled by the messaging service, the pending-notification counter and
 * launcher badge, the update prompt and the invitation share. Each test first logs in a newly
 * registered user, and the @After step clears every stub.remoteconfig. system property, so remote
 * config values set with System.setProperty reach only the test that sets them. Helpers open the
 * main screen, click a drawer entry by its title, find a showing dialog by its text, seed
 * notifications in the server's store, register a home launcher and collect badge broadcasts.
 */
package com.dravitro.futplayersapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DPlayerPosition;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.login.SelectActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.notification.NotificationActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.splash.SplashActivityV2;
import com.dravitro.futplayersapp.util.Config;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The main screen's drawer, its push messages, badge and update prompt. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {
    /**
     * The running application, used for shared preferences, the package manager, granted
     * permissions and the broadcasts it has sent.
     */
    private Application app;
    /**
     * The user registered and stored by logIn; its id marks the seeded notifications and the
     * server row that receives the push token.
     */
    private User user;

    /**
     * Registration gives each test a unique login, so rows the shared server keeps from earlier
     * tests do not clash with this user.
     */
    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        user = TestSession.logIn("Ana Perez");
    }

    @After
    public void clearRemoteConfig() {
        // System properties are shared by the whole JVM, so without this a version or invite value
        // from one test would still be set in the next; stringPropertyNames returns a set not
        // backed by the properties, so clearing inside the loop is allowed.
        for (String name : System.getProperties().stringPropertyNames())
            if (name.startsWith("stub.remoteconfig.")) System.clearProperty(name);
    }

    /** The drawer's main screen, started and its first background work done. */
    static ActivityController<JMainActivityV2> mainScreen() throws Exception {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<JMainActivityV2> main = Robolectric.buildActivity(JMainActivityV2.class).setup();
        TestSession.until(() -> true);
        return main;
    }

    static JMainActivityV2 main() throws Exception {
        return mainScreen().get();
    }

    static void menu(Activity activity, int title) {
        // Entries are matched by their adapter item, which must equal the title string; every
        // matching entry is clicked and none if nothing matches, with no view and the position
        // passed as the id.
        ListView menu = activity.findViewById(R.id.menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (menu.getAdapter().getItem(i).equals(activity.getString(title))) menu.performItemClick(null, i, i);
    }

    /** The showing dialog whose TextView textId shows text, or null. */
    static Dialog shown(int textId, String text) {
        // Robolectric's list also keeps dismissed dialogs, so isShowing is checked; dialogs
        // without that view are skipped, contentEquals compares whatever CharSequence the view
        // holds, and the first match is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(textId);
            if (dialog.isShowing() && view != null && text.contentEquals(view.getText())) return dialog;
        }
        return null;
    }

    private JsonObject notification(StubServer server, long status) {
        // A row addressed to the logged-in player with the given status and the
        // invitation-to-match type; the store's add result is returned.
        JsonObject row = new JsonObject();
        row.addProperty("playerId", user.getId());
        row.addProperty("statusIdc", status);
        row.addProperty("typeIdc", Config.NotificationType.notificationInvitationToMatch);
        row.addProperty("message", "Te invitaron a un partido");
        return server.store("notifications").add(row);
    }

    private void samsungLauncher() {
        // Makes the package manager resolve the home intent to this launcher package; the badge
        // tests expect BADGE_COUNT_UPDATE broadcasts only after this, and none without it.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.sec.android.app.launcher";
        home.activityInfo.name = "com.sec.android.app.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    private List<Integer> badges() {
        List<Integer> counts = new ArrayList<>();
        // Collects the badge_count extra of every such broadcast the app has sent in this test, in
        // order, with -1 where the extra is missing; earlier broadcasts stay, so a second main
        // screen adds to the list.
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) counts.add(intent.getIntExtra("badge_count", -1));
        return counts;
    }

    @Test
    public void logOutFromDrawerClearsSessionAndEndsTheTask() throws Exception {
        JMainActivityV2 main = main();
        // The city filter is set to 5 first, so reading 0 afterwards shows log-out rewrote it; the
        // default -1 would mean the key had been removed.
        app.getSharedPreferences("filter", Context.MODE_PRIVATE).edit().putLong("idCity", 5).commit();

        menu(main, R.string.menu_close_session);
        // Log-out goes through a confirmation dialog; shown returns null if no dialog with the
        // close question is showing, and the click then fails with a NullPointerException.
        shown(R.id.confirmMessage, main.getString(R.string.question_close)).findViewById(R.id.confirmAccept).performClick();

        assertTrue(main.isFinishing());
        assertTrue(new DUser(app).list().isEmpty());
        // The local player and token tables still return an object after log-out, with id 0.
        assertEquals(0L, (long) new DPlayer(app).get().getId());
        assertEquals(0L, (long) new DToken(app).get().getId());
        assertTrue(new DPlayerPosition(app).list().isEmpty());
        assertEquals(0, app.getSharedPreferences("filter", Context.MODE_PRIVATE).getLong("idCity", -1));

        // the next start finds no user and goes to the login choice (Robolectric is told the splash sound's length)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        // A fresh splash start after log-out; until keeps idling the main looper until the splash
        // finishes.
        SplashActivityV2 splash = Robolectric.buildActivity(SplashActivityV2.class).setup().get();
        TestSession.until(splash::isFinishing);
        // With no stored user the splash goes on to the login choice screen.
        assertEquals(SelectActivityV2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenRegistersTokenAndAMessagePostsANotificationOpeningTheApp() throws Exception {
        StubServer server = TestServer.get();
        main();
        // The screen sends the push token to the server in the background; the test waits until
        // the user's row has a non-empty apnFcm, then checks it equals the messaging library's
        // token.
        TestSession.until(() -> !StubServer.str(server.store("users").get(user.getId()), "apnFcm").isEmpty());
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(),
                StubServer.str(server.store("users").get(user.getId()), "apnFcm"));

        // Granted here; messagesWithoutDataOrPermissionPostNothing runs without it and expects
        // nothing posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Built like a delivered push: the gcm.notification. extras hold title and body, and
        // id_notification is a data value sent as a string.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("gcm.notification.title", "FutPlayers").putExtra("gcm.notification.body", "Te invitaron a un partido")
                .putExtra("id_notification", "12");
        // The service is the app's declared handler of the MESSAGING_EVENT action, and
        // startCommand hands it the message.
        ResolveInfo service = app.getPackageManager().queryIntentServices(message, 0).get(0);
        Class<? extends Service> fcm = Class.forName(service.serviceInfo.name).asSubclass(Service.class);
        Robolectric.buildService(fcm, message).create().startCommand(0, 1);

        android.app.Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Te invitaron a un partido", posted.extras.getString(android.app.Notification.EXTRA_TEXT));
        // The content intent opens the main screen with the id turned into the long 12 and notify
        // set to true.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(JMainActivityV2.class.getName(), opens.getComponent().getClassName());
        assertEquals(12L, opens.getLongExtra("id_notification", 0));
        assertTrue(opens.getBooleanExtra("notify", false));

        // the tap opens that notification, and a later push opens its own
        Intent shown = shadowOf(Robolectric.buildActivity(JMainActivityV2.class, opens).setup().get()).getNextStartedActivity();
        // Starting the main screen with that intent forwards to the notification screen, keeping
        // id 12.
        assertEquals(NotificationActivityV2.class.getName(), shown.getComponent().getClassName());
        assertEquals(12L, shown.getLongExtra("id_notification", 0));
        // A second push with id 13 changes what is posted: the first listed notification now
        // carries 13.
        Robolectric.buildService(fcm, new Intent(message).putExtra("id_notification", "13")).create().startCommand(0, 1);
        posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(13L, shadowOf(posted.contentIntent).getSavedIntent().getLongExtra("id_notification", 0));

        // a push with data alone, one value holding spaces, opens its notification as well
        Robolectric.buildService(fcm, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("id_notification", "14").putExtra("mensaje", "Nuevo partido el sabado")).create().startCommand(0, 1);
        // A push with no gcm.notification extras, whose message holds spaces, still posts a
        // notification carrying id 14; anyMatch is used since more than one notification may be
        // listed by now.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .anyMatch(n -> shadowOf(n.contentIntent).getSavedIntent().getLongExtra("id_notification", 0) == 14L));
    }

    @Test
    public void messagesWithoutDataOrPermissionPostNothing() throws Exception {
        // No permission is granted in this test; the first message has no id_notification and the
        // second has one, and neither may post a notification.
        Intent dataless = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "FutPlayers").putExtra("gcm.notification.body", "Hola");
        // The messaging service class is named directly here instead of being resolved from the
        // manifest.
        Robolectric.buildService(com.dravitro.futplayersapp.service.Fcm.class, dataless).create().startCommand(0, 1);
        Intent withData = new Intent(dataless).putExtra("id_notification", "3");
        Robolectric.buildService(com.dravitro.futplayersapp.service.Fcm.class, withData).create().startCommand(0, 1);
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void drawerCountsPendingNotificationsAndSetsTheBadge() throws Exception {
        StubServer server = TestServer.get();
        // Two pending and one accepted notification; only the two pending are counted.
        notification(server, Config.NotificationState.notificationPending);
        notification(server, Config.NotificationState.notificationPending);
        notification(server, Config.NotificationState.notificationAccept);
        // Registered before the screen starts, so the count it reports is sent as a badge.
        samsungLauncher();

        JMainActivityV2 main = main();
        // The counter becomes visible once the background count arrives; it shows 2, and exactly
        // one badge broadcast carries 2.
        TestSession.until(() -> main.tvNotification.getVisibility() == View.VISIBLE);
        assertEquals("2", main.tvNotification.getText().toString());
        assertEquals(List.of(2), badges());
    }

    @Test
    public void noPendingNotificationsHideTheCountAndClearTheBadgeOrJustLogWithoutBadges() throws Exception {
        StubServer server = TestServer.get();
        // One attended notification alone leaves nothing pending.
        notification(server, Config.NotificationState.notificationAttend);
        JMainActivityV2 main = main();
        // Counter hidden, and without the launcher no badge broadcast at all.
        TestSession.until(() -> main.tvNotification.getVisibility() == View.GONE);
        assertTrue(badges().isEmpty());

        samsungLauncher();
        main();
        // With the launcher now registered a second main screen opens; the test waits for two
        // badge broadcasts in total and expects both to carry 0.
        TestSession.until(() -> badges().size() == 2);
        assertEquals(List.of(0, 0), badges());
    }

    @Test
    public void newerVersionInRemoteConfigGivesTheUpdatePrompt() throws Exception {
        // Each test here that sets remote config values also sets banner_ads to an empty list.
        System.setProperty("stub.remoteconfig.banner_ads", "[]");
        // 47 brings the prompt while 46 in the next test does not, so the prompt needs a version
        // above 46.
        System.setProperty("stub.remoteconfig.version_android", "47");
        JMainActivityV2 main = main();
        TestSession.until(() -> shown(R.id.confirmMessage, main.getString(R.string.app_new_update)) != null);

        Dialog prompt = shown(R.id.confirmMessage, main.getString(R.string.app_new_update));
        // This dialog's accept button has id alertAccept, not the confirmAccept of the log-out
        // dialog.
        prompt.findViewById(R.id.alertAccept).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Accepting opens the store's details page for this package with an ACTION_VIEW intent.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void noUpdatePromptAtTheAppsVersionOrWithoutRemoteConfig() throws Exception {
        // Nothing sets remote config here and @After cleared earlier values; the dialog is looked
        // up right after the screen starts, without waiting.
        JMainActivityV2 offline = main();
        assertNull(shown(R.id.confirmMessage, offline.getString(R.string.app_new_update)));

        System.setProperty("stub.remoteconfig.banner_ads", "[]");
        System.setProperty("stub.remoteconfig.version_android", "46");
        JMainActivityV2 current = main();
        assertNull(shown(R.id.confirmMessage, current.getString(R.string.app_new_update)));
    }

    @Test
    public void inviteFriendsSharesTheInvitationText() throws Exception {
        JMainActivityV2 main = main();
        menu(main, R.string.menu_invite_friends);

        // Sharing goes through a chooser whose EXTRA_INTENT is the ACTION_SEND carrying text and
        // subject.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Without remote config values the text is invite_text followed by App.getInviteUrl(), and
        // the subject is App.getInviteSubject().
        assertEquals(main.getString(R.string.invite_text) + com.dravitro.futplayersapp.App.getInviteUrl(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(com.dravitro.futplayersapp.App.getInviteSubject(), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void invitationTakesItsLinkAndSubjectFromRemoteConfig() throws Exception {
        System.setProperty("stub.remoteconfig.banner_ads", "[]");
        // These two values take the place of App's link and subject in the share intent.
        System.setProperty("stub.remoteconfig.inviteUrl", "https://invite.test/join");
        System.setProperty("stub.remoteconfig.inviteSubject", "Ven a jugar");
        JMainActivityV2 main = main();
        menu(main, R.string.menu_invite_friends);

        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.invite_text) + "https://invite.test/join", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Ven a jugar", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
