package com.dravitro.futplayersapp.team;

import static com.dravitro.futplayersapp.team.TeamScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.ui.activityV2.deeplink.DeepLinkActivity;
import com.dravitro.futplayersapp.ui.activityV2.login.SelectActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.player.InviteActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.player.JPlayerActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.profile.JPictureForRegisterUserBasicActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterPlayerActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterPlayerWithOutUserActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.ABMTeamActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.JPictureTeamActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.JTeamActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.JoinPublicTeamActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.MyTeamsActivityV2;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;

import stubserver.StubServer;

/** The team jobs, each run the way a user runs it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamJobsTest {

    /**
     * Fetches the team from the server again rather than passing the test's own object, so the
     * screen starts from the stored state.
     */
    private static JTeamActivityV2 teamScreen(Team team) throws Exception {
        return Robolectric.buildActivity(JTeamActivityV2.class, new Intent().putExtra("team", ws().getTeam(team.getId()))).setup().get();
    }

    /**
     * Gives one player's membership in one team, or null when none matches; tests use that null to
     * show a player left or was removed.
     */
    private static JsonObject row(StubServer server, long teamId, long playerId) {
        return server.store("teamPlayers").first(tp -> num(tp, "teamId") == teamId && num(tp, "playerId") == playerId);
    }

    @Test
    public void createsATeamThatListsUnderMyTeams() throws Exception {
        StubServer server = TestServer.get();
        TestSession.logIn("Ana Perez");
        ABMTeamActivityV2 abm = Robolectric.buildActivity(ABMTeamActivityV2.class).setup().get();
        type(abm, R.id.name, "Leonas");
        abm.findViewById(R.id.gender).performClick();
        // pick chooses by position, here the second gender option; the assertions below compare
        // with whatever text the fields then show rather than fixed names.
        pick(ShadowAlertDialog.getLatestAlertDialog(), 1);
        abm.findViewById(R.id.gameType).performClick();
        pick(ShadowAlertDialog.getLatestAlertDialog(), 0);
        abm.findViewById(R.id.save).performClick();
        TestSession.until(abm::isFinishing);
        // The create screen finishes with RESULT_OK after a successful save.
        assertEquals(Activity.RESULT_OK, shadowOf(abm).getResultCode());

        MyTeamsActivityV2 mine = Robolectric.buildActivity(MyTeamsActivityV2.class).setup().get();
        ListView list = mine.findViewById(R.id.list);
        TestSession.until(() -> list.getAdapter().getCount() == 1);
        Team team = (Team) list.getAdapter().getItem(0);
        assertEquals("Leonas", team.getName());
        assertEquals(text(abm, R.id.gender), team.getGender().getName());
        assertEquals(text(abm, R.id.gameType), team.getGameType().getName());
        // The creator becomes the team's admin.
        assertTrue(team.isAdmin());
        // The stored row has cityGoogleId "1" though no step of the test typed a city.
        assertEquals("1", str(server.store("teams").get(team.getId()), "cityGoogleId"));
    }

    @Test
    public void editsSharesTheQrCodeOfAndDeletesATeam() throws Exception {
        StubServer server = TestServer.get();
        TestSession.logIn("Beto Rios");
        Team team = newTeam("Toros");
        // A "team" extra switches the same screen to editing, prefilled from that team.
        ABMTeamActivityV2 edit = Robolectric.buildActivity(ABMTeamActivityV2.class, new Intent().putExtra("team", team)).setup().get();
        assertEquals("Toros", text(edit, R.id.name));
        type(edit, R.id.name, "Toros FC");
        edit.findViewById(R.id.save).performClick();
        TestSession.until(edit::isFinishing);
        assertEquals("Toros FC", str(server.store("teams").get(team.getId()), "name"));

        // A fresh copy from the server, so this screen starts from the renamed team.
        ABMTeamActivityV2 abm = Robolectric.buildActivity(ABMTeamActivityV2.class, new Intent().putExtra("team", ws().getTeam(team.getId()))).setup().get();
        abm.findViewById(R.id.qr).performClick();
        // The QR button starts a chooser. The share intent sits inside it as EXTRA_INTENT, and
        // that intent's EXTRA_STREAM is the image URI.
        Intent send = shadowOf(abm).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri qr = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority shows the image is served through the app's FileProvider, which the
        // content resolver below reads.
        assertEquals(app().getPackageName() + ".fileprovider", qr.getAuthority());
        Bitmap bitmap;
        try (InputStream in = app().getContentResolver().openInputStream(qr)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // ZXing takes packed ARGB ints row by row, width times height of them; a 400 x 400 image
        // gives 160,000.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The decoded text is just the team id in decimal, e.g. "12" for team 12.
        assertEquals(String.valueOf(team.getId()), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        abm.findViewById(R.id.iconDelete).performClick();
        // confirm() answers the delete prompt. Afterwards neither the team nor any membership of
        // it may remain.
        confirm();
        TestSession.until(abm::isFinishing);
        assertNull(server.store("teams").get(team.getId()));
        assertNull(server.store("teamPlayers").first(tp -> num(tp, "teamId") == team.getId()));
    }

    @Test
    public void changesTheTeamPictureAndANewTeamKeepsItUntilSaved() throws Exception {
        StubServer server = TestServer.get();
        TestSession.logIn("Ciro Mendez");
        ABMTeamActivityV2 abm = Robolectric.buildActivity(ABMTeamActivityV2.class).setup().get();
        abm.findViewById(R.id.editImage).performClick();
        // next() builds the activity the button started; after the gallery pick, returnResult
        // hands the picture screen's result back to the create screen.
        JPictureTeamActivityV2 picture = next(abm, JPictureTeamActivityV2.class);
        pickFromGallery(picture);
        TestSession.until(picture::isFinishing);
        returnResult(abm, picture);
        String name = shadowOf(picture).getResultIntent().getStringExtra("image");
        // Before saving, the picture is not on the server under that name: a new team keeps it
        // locally.
        assertNull(server.image("teams", name));
        type(abm, R.id.name, "Cometas");
        abm.findViewById(R.id.gender).performClick();
        pick(ShadowAlertDialog.getLatestAlertDialog(), 0);
        abm.findViewById(R.id.gameType).performClick();
        pick(ShadowAlertDialog.getLatestAlertDialog(), 0);
        abm.findViewById(R.id.save).performClick();
        TestSession.until(abm::isFinishing);
        // The saved team is found by that image name, which shows the save both used and uploaded
        // it.
        JsonObject team = server.store("teams").first(t -> name.equals(str(t, "image")));
        assertEquals("Cometas", str(team, "name"));
        assertNotNull(server.image("teams", name));

        ABMTeamActivityV2 edit = Robolectric.buildActivity(ABMTeamActivityV2.class,
                new Intent().putExtra("team", ws().getTeam(num(team, "id")))).setup().get();
        edit.findViewById(R.id.editImage).performClick();
        JPictureTeamActivityV2 change = next(edit, JPictureTeamActivityV2.class);
        pickFromGallery(change);
        TestSession.until(change::isFinishing);
        // For an existing team the picture screen stores the new name itself. With no returnResult
        // and no save, the live row already holds it.
        String changed = shadowOf(change).getResultIntent().getStringExtra("image");
        assertEquals(changed, str(team, "image"));
        assertNotNull(server.image("teams", changed));
    }

    @Test
    public void listsMyTeamsFiltersThemByNameAndRefreshes() throws Exception {
        TestSession.logIn("Dani Flores");
        newTeam("Aguilas");
        newTeam("Bufalos");
        MyTeamsActivityV2 mine = Robolectric.buildActivity(MyTeamsActivityV2.class).setup().get();
        ListView list = mine.findViewById(R.id.list);
        TestSession.until(() -> list.getAdapter().getCount() == 2);
        // The filter ignores case: "buf" matches "Bufalos".
        type(mine, R.id.searchFilter, "buf");
        TestSession.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("Bufalos", ((Team) list.getAdapter().getItem(0)).getName());

        newTeam("Ciervos");
        // The team "Ciervos" was created after the list loaded, so only the refresh brings the
        // count to 3.
        mine.findViewById(R.id.iconRefresh).performClick();
        TestSession.until(() -> list.getAdapter().getCount() == 3);

        JMainActivityV2 main = Robolectric.buildActivity(JMainActivityV2.class).setup().get();
        // The main screen's match fragment lists the same three teams in lytTable. Its view may
        // not exist yet, hence the null check inside the wait.
        TestSession.until(() -> main.fMatch.getView() != null && ((ViewGroup) main.fMatch.getView().findViewById(R.id.lytTable)).getChildCount() == 3);
        ((EditText) main.fMatch.getView().findViewById(R.id.etTeam)).setText("cier");
        // Asserted without waiting, since typing into etTeam filters the table at once: "cier"
        // leaves only "Ciervos".
        assertEquals(1, ((ViewGroup) main.fMatch.getView().findViewById(R.id.lytTable)).getChildCount());
    }

    @Test
    public void managesPlayersTheLineUpThePublicFlagStatisticsAndLeaves() throws Exception {
        StubServer server = TestServer.get();
        User me = TestSession.logIn("Carla Vaca");
        Team team = newTeam("Halcones");
        // `pepe` is a player without user added to the team, so with the logged-in user the count
        // below is 2.
        long pepe = basicPlayer(team, "Pepe");
        Team rival = newTeam("Rivales");
        JsonObject match = new JsonObject();
        match.addProperty("localTeamId", team.getId());
        match.addProperty("rivalTeamId", rival.getId());
        match.addProperty("localScore", 3);
        match.addProperty("rivalScore", 1);
        // A match the team won 3-1 at home, stored directly; the statistics count it as one win.
        match.addProperty("statusIdc", 25);
        match.addProperty("matchDate", "2026-01-10T18:00:00");
        server.store("matches").add(match);

        JTeamActivityV2 screen = teamScreen(team);
        TestSession.until(() -> text(screen, R.id.playerConfirm).equals(screen.getString(R.string.confirm_player, 2)));
        TestSession.until(() -> text(screen, R.id.tvGanados).equals(screen.getString(R.string.win) + ": 1"));

        View bench = screen.fFields.getView();
        // After the bench click, the view to drag is looked up on the drag layer by the same
        // TeamPlayer tag.
        find(bench.findViewById(R.id.lytPlayers), v -> v.getTag() instanceof TeamPlayer && ((TeamPlayer) v.getTag()).getPlayerId() == pepe).performClick();
        View item = find(bench.findViewById(R.id.drag_layer), v -> v.getTag() instanceof TeamPlayer && ((TeamPlayer) v.getTag()).getPlayerId() == pepe);
        long now = SystemClock.uptimeMillis();
        // A down at (0,0), a move to (120,150) and an up there make the drag. Idling 100 ms
        // between move and up lets posted callbacks run.
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 120, 150, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 120, 150, 0));
        // The drop is saved once the row's x turns positive. `pepe` is then not a substitute, and
        // y equals the value on the view's tag exactly.
        TestSession.until(() -> num(row(server, team.getId(), pepe), "x") > 0);
        JsonObject placed = row(server, team.getId(), pepe);
        assertFalse(placed.get("substitute").getAsBoolean());
        assertEquals(((TeamPlayer) item.getTag()).getY(), placed.get("y").getAsDouble(), 0);

        // One click turns the team private, both in the button text and in the stored row.
        screen.findViewById(R.id.isPublic).performClick();
        TestSession.until(() -> text(screen, R.id.isPublic).equals(screen.getString(R.string.private_match)));
        assertFalse(server.store("teams").get(team.getId()).get("isPublic").getAsBoolean());

        // When the logged-in admin leaves, her membership is gone and `pepe`, the only one left,
        // becomes admin.
        screen.findViewById(R.id.exit).performClick();
        confirm();
        TestSession.until(screen::isFinishing);
        assertNull(row(server, team.getId(), me.getId()));
        assertTrue(row(server, team.getId(), pepe).get("isTeamAdmin").getAsBoolean());
    }

    @Test
    public void anAdminMakesAMemberAdminEditsSharesTheLinkOfAndRemovesAPlayerWithoutUser() throws Exception {
        StubServer server = TestServer.get();
        // `bea` registers before the admin logs in, and seedMember adds her, so the count of 3 is
        // the admin, `tito` and `bea`.
        User bea = TestSession.register("Bea Paz");
        TestSession.logIn("Dora Luna");
        Team team = newTeam("Condores");
        long tito = basicPlayer(team, "Tito");
        seedMember(server, team.getId(), bea.getId());
        JTeamActivityV2 screen = teamScreen(team);
        TestSession.until(() -> text(screen, R.id.playerConfirm).equals(screen.getString(R.string.confirm_player, 3)));

        JPlayerActivityV2 beaPage = openPlayer(screen, bea.getId());
        // On a registered member's page the admin sees the make-admin button but no edit button.
        // On the page of a player without user, the share-link and edit buttons show.
        TestSession.until(() -> beaPage.findViewById(R.id.administrator).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, beaPage.findViewById(R.id.editPlayer).getVisibility());
        beaPage.findViewById(R.id.administrator).performClick();
        confirm();
        TestSession.until(beaPage::isFinishing);
        assertTrue(row(server, team.getId(), bea.getId()).get("isTeamAdmin").getAsBoolean());

        JPlayerActivityV2 titoPage = openPlayer(screen, tito);
        TestSession.until(() -> titoPage.findViewById(R.id.generateLink).getVisibility() == View.VISIBLE);
        titoPage.findViewById(R.id.generateLink).performClick();
        // The shared text ends with the create-player link for tito's id, the same link the claim
        // test opens.
        assertTrue(shared(titoPage).endsWith("https://www.team-site.example/redirect.html?path=create-player&user-id=" + tito));
        titoPage.findViewById(R.id.editPlayer).performClick();
        RegisterPlayerWithOutUserActivityV2 edit = next(titoPage, RegisterPlayerWithOutUserActivityV2.class);
        assertEquals("Tito", text(edit, R.id.alias));
        type(edit, R.id.alias, "Tito Gol");
        edit.findViewById(R.id.updateAccount).performClick();
        TestSession.until(edit::isFinishing);
        assertEquals("Tito Gol", str(server.store("players").get(tito), "nickName"));

        // iconExit on a player's page removes that player from the team after confirmation.
        titoPage.findViewById(R.id.iconExit).performClick();
        confirm();
        TestSession.until(titoPage::isFinishing);
        assertNull(row(server, team.getId(), tito));
    }

    @Test
    public void searchesPlayersAndInvitesOne() throws Exception {
        StubServer server = TestServer.get();
        User carla = TestSession.register("Carla Invitable");
        // A second registered user of the same first name keeps the name filter from being enough;
        // the email part narrows the search to one player.
        TestSession.register("Carla Ajena");
        TestSession.logIn("Eli Cruz");
        Team team = newTeam("Pumas");
        JTeamActivityV2 screen = teamScreen(team);
        TestSession.until(() -> text(screen, R.id.playerConfirm).equals(screen.getString(R.string.confirm_player, 1)));
        screen.findViewById(R.id.invite).performClick();
        InviteActivityV2 invite = next(screen, InviteActivityV2.class);
        assertEquals("La Paz", text(invite, R.id.city));
        type(invite, R.id.nameInvite, "Carla");
        type(invite, R.id.emailInvite, "carla.invitable");
        View ages = invite.findViewById(R.id.rangeAge);
        ages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ages.getWidth() / 10f, 10, 0));
        invite.findViewById(R.id.search).performClick();
        ListView list = invite.findViewById(R.id.listPlayers);
        TestSession.until(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.invite).performClick();
        assertEquals(invite.getString(R.string.message_player_invited), alert());
        acceptAlert();
        // Accepting the alert closes the invite screen.
        assertTrue(invite.isFinishing());

        // The invitation is stored as a notification for `carla` with typeIdc 17, a message naming
        // inviter and team, and the team nested inside. Her membership stays pending.
        JsonObject sent = server.store("notifications").first(n -> num(n, "playerId") == carla.getId());
        assertEquals(17, num(sent, "typeIdc"));
        assertEquals(invite.getString(R.string.player_invited, "Eli Cruz", "Pumas"), str(sent, "message"));
        assertEquals("Pumas", str(sent.getAsJsonObject("team"), "name"));
        assertTrue(row(server, team.getId(), carla.getId()).get("pending").getAsBoolean());
    }

    @Test
    public void createsPlayersWithoutUserForATeamAMatchAndAFriendlyMatch() throws Exception {
        StubServer server = TestServer.get();
        User me = TestSession.logIn("Fede Mora");
        Team team = newTeam("Zorros");
        JTeamActivityV2 screen = teamScreen(team);
        TestSession.until(() -> text(screen, R.id.playerConfirm).equals(screen.getString(R.string.confirm_player, 1)));
        screen.findViewById(R.id.invite).performClick();
        InviteActivityV2 invite = next(screen, InviteActivityV2.class);
        invite.findViewById(R.id.createUser).performClick();
        RegisterPlayerWithOutUserActivityV2 register = next(invite, RegisterPlayerWithOutUserActivityV2.class);
        register.findViewById(R.id.editPhoto).performClick();
        JPictureForRegisterUserBasicActivityV2 picture = next(register, JPictureForRegisterUserBasicActivityV2.class);
        pickFromGallery(picture);
        TestSession.until(picture::isFinishing);
        returnResult(register, picture);
        type(register, R.id.alias, "Nico Zorro");
        register.findViewById(R.id.createAccount).performClick();
        TestSession.until(register::isFinishing);
        JsonObject nico = server.store("players").first(p -> "Nico Zorro".equals(str(p, "nickName")));
        // The picture chosen before saving is uploaded under the player's image name.
        assertNotNull(server.image("players", str(nico, "image")));
        // The created user cannot log in (enableLogin 0), records who created it, and joins the
        // team at once, not pending as an invitation does.
        assertEquals(0, num(server.store("users").get(num(nico, "id")), "enableLogin"));
        assertEquals((long) me.getId(), num(server.store("users").get(num(nico, "id")), "idCreatedBy"));
        assertFalse(row(server, team.getId(), num(nico, "id")).get("pending").getAsBoolean());

        Match match = new Match();
        // Empty match and friendly-game rows exist only to give ids for the extras.
        match.setId(num(server.store("matches").add(new JsonObject()), "id"));
        Pichanga pichanga = new Pichanga();
        pichanga.setId(num(server.store("pichangas").add(new JsonObject()), "id"));
        // The same register screen, given a "match", or a "pichanga" with a "typeTeam", plus the
        // team, also puts the new player in that game.
        for (Intent intent : new Intent[]{new Intent().putExtra("match", match), new Intent().putExtra("pichanga", pichanga).putExtra("typeTeam", "B")}) {
            RegisterPlayerWithOutUserActivityV2 forGame = Robolectric.buildActivity(RegisterPlayerWithOutUserActivityV2.class,
                    intent.putExtra("team", team)).setup().get();
            type(forGame, R.id.alias, "Nico Juego");
            forGame.findViewById(R.id.createAccount).performClick();
            TestSession.until(forGame::isFinishing);
        }
        // Both runs use the alias "Nico Juego", so the game rows are found by game id, not by
        // name.
        JsonObject inMatch = server.store("matchPlayers").first(mp -> num(mp, "matchId") == match.getId());
        JsonObject inPichanga = server.store("pichangaPlayers").first(pp -> num(pp, "pichangaId") == pichanga.getId());
        assertEquals("Nico Juego", str(server.store("players").get(num(inMatch, "playerId")), "nickName"));
        assertEquals("B", str(inPichanga, "typeTeam"));
        assertEquals(team.getId().longValue(), num(inPichanga, "teamId"));
    }

    @Test
    public void sharesTheJoinLinkAndAPlayerAsksToJoinThroughIt() throws Exception {
        StubServer server = TestServer.get();
        User admin = TestSession.logIn("Gabi Sol");
        Team team = newTeam("Lobos");
        JTeamActivityV2 screen = teamScreen(team);
        screen.findViewById(R.id.joinTeam).performClick();
        // shared() reads the text the button shared; it must be the join message filled with the
        // team name and link.
        String text = shared(screen);
        String link = "https://www.teamapp.example/redirect.html?path=join-team&team-id=" + team.getId();
        assertEquals(screen.getString(R.string.invite_join_team_deep_link, "Lobos", link), text);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest resolves the browsable link to DeepLinkActivity, as a tap in a browser
        // would.
        assertEquals(DeepLinkActivity.class.getName(), app().getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // `hugo` is now the session, so the link acts for him.
        User hugo = TestSession.logIn("Hugo Paz");
        DeepLinkActivity deep = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        assertEquals(deep.getString(R.string.join_team_success), message(confirmation()));
        confirm();
        // After the confirmation the link opens the main screen. hugo's membership is pending, and
        // `admin` gets a notification with typeIdc 37 that names `hugo` as playerRequest.
        assertEquals(JMainActivityV2.class.getName(), shadowOf(deep).getNextStartedActivity().getComponent().getClassName());
        assertTrue(row(server, team.getId(), hugo.getId()).get("pending").getAsBoolean());
        JsonObject request = server.store("notifications").first(n -> num(n, "playerId") == admin.getId());
        assertEquals(37, num(request, "typeIdc"));
        assertEquals((long) hugo.getId(), num(request.getAsJsonObject("playerRequest"), "id"));

        // Resetting the dialog record lets confirmation() find the new dialog. Opening the link
        // again while pending gives the already-joined message.
        ShadowDialog.reset();
        Robolectric.buildActivity(DeepLinkActivity.class, view).setup();
        assertEquals(deep.getString(R.string.your_player_is_joined_to_team), message(confirmation()));
    }

    @Test
    public void aPersonClaimsAPlayerWithoutUserThroughTheCreatePlayerLink() throws Exception {
        StubServer server = TestServer.get();
        TestSession.logIn("Ines Rey");
        Team team = newTeam("Tigres");
        long tito = basicPlayer(team, "Tito Reclamo");
        // With no session, the link must lead through the login choice to registration.
        logOut();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.team-site.example/redirect.html?path=create-player&user-id=" + tito));
        DeepLinkActivity deep = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        SelectActivityV2 select = next(deep, SelectActivityV2.class);
        // SelectActivityV2 starts the register screen only later, so the test waits until it has.
        TestSession.until(() -> shadowOf(select).peekNextStartedActivity() != null);
        RegisterActivityV2 register = next(select, RegisterActivityV2.class);
        // The register screen opens with a message naming the player being claimed.
        assertEquals(register.getString(R.string.enable_player_dynamic, "Tito Reclamo"), message(confirmation()));
        type(register, R.id.name, "Tito Rivera");
        type(register, R.id.email, "tito.rivera@mail.test");
        type(register, R.id.password, "clave7");
        type(register, R.id.confirmPassword, "clave7");
        register.findViewById(R.id.registerMe).performClick();
        RegisterPlayerActivityV2 player = next(register, RegisterPlayerActivityV2.class);
        // The player form is prefilled with the claimed alias, which fillPlayer then changes.
        assertEquals("Tito Reclamo", text(player, R.id.alias));
        fillPlayer(player, "Tito R");
        player.findViewById(R.id.createAccount).performClick();
        assertEquals(player.getString(R.string.message_user_registered), alert());
        acceptAlert();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        // The claim reuses tito's user id. That row now allows login with the new email, the
        // player has the new nickname, the membership stays, and the stored user is `tito`.
        JsonObject user = server.store("users").get(tito);
        assertEquals(1, num(user, "enableLogin"));
        assertEquals("tito.rivera@mail.test", str(user, "login"));
        assertEquals("Tito R", str(server.store("players").get(tito), "nickName"));
        assertNotNull(row(server, team.getId(), tito));
        assertEquals(tito, new DUser(app()).get().getId().longValue());
    }

    @Test
    public void findsAPublicTeamAndAsksToJoinIt() throws Exception {
        StubServer server = TestServer.get();
        User admin = TestSession.logIn("Juan Ortiz");
        Team open = newTeam("Jaguar Azul");
        Team closed = newTeam("Jaguar Rojo");
        // Made private through the web service while `admin` is still the session.
        closed.setPublic(false);
        ws().putTeam(closed);
        User kike = TestSession.logIn("Kike Paz");
        JoinPublicTeamActivityV2 join = Robolectric.buildActivity(JoinPublicTeamActivityV2.class).setup().get();
        assertEquals("La Paz", text(join, R.id.city));
        join.findViewById(R.id.gender).performClick();
        pickId(ShadowDialog.getLatestDialog(), 1);
        join.findViewById(R.id.gameType).performClick();
        pickId(ShadowDialog.getLatestDialog(), 3);
        type(join, R.id.name, "Jaguar Azul");
        join.findViewById(R.id.search).performClick();
        RecyclerView teams = join.findViewById(R.id.teams);
        // Each poll idles the main looper 20 ms so the RecyclerView can lay out and bind its first
        // card.
        TestSession.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return teams.getAdapter().getItemCount() == 1 && teams.findViewHolderForAdapterPosition(0) != null;
        });
        View card = teams.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Jaguar Azul", ((android.widget.TextView) card.findViewById(R.id.name)).getText().toString());
        // The card shows the team admin's name as captain.
        assertEquals("Juan Ortiz", ((android.widget.TextView) card.findViewById(R.id.captain)).getText().toString());
        // Clicking the card opens a popup whose select option sends the join request.
        card.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvSelectTeam).performClick();
        assertEquals(join.getString(R.string.join_team_success), message(confirmation()));
        // The request leaves `kike` pending and sends `admin` a notification with typeIdc 37, as
        // the join link does.
        assertTrue(row(server, open.getId(), kike.getId()).get("pending").getAsBoolean());
        assertEquals(37, num(server.store("notifications").first(n -> num(n, "playerId") == admin.getId()), "typeIdc"));
    }
}
