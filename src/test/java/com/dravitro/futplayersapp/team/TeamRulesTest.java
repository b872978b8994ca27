/*
 * Robolectric tests of the team rules and their failure paths, run against the shared StubServer
 * from TestServer.get() and the TeamScreens helpers. Each test picks the acting user with
 * TestSession.logIn or register, builds the screens or calls WebService through ws(), and then
 * checks the UI (field errors, dialogs, the next activity) and the raw server store. Checking the
 * store shows whether a rejected action really changed nothing, not just whether the screen said
 * so. Later steps in a test rely on data that earlier steps created, so steps within a method
 * cannot be reordered freely.
 */
package com.dravitro.futplayersapp.team;

import static com.dravitro.futplayersapp.team.TeamScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.TestServer;
import com.dravitro.futplayersapp.TestSession;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.entity.TeamPlayer;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.entity.UserBasic;
import com.dravitro.futplayersapp.entity.WsDelete;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.ui.activityV2.deeplink.DeepLinkActivity;
import com.dravitro.futplayersapp.ui.activityV2.login.SelectActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.player.InviteActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.ABMTeamActivityV2;
import com.dravitro.futplayersapp.ui.activityV2.team.JTeamActivityV2;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** The rules and error paths the team jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TeamRulesTest {

    /**
     * Keeps the order the query returned, so equality checks in the paging test also prove the
     * sort order.
     */
    private static List<String> names(List<Team> teams) {
        return teams.stream().map(Team::getName).collect(Collectors.toList());
    }

    @Test
    public void teamFormFlagsEveryMissingFieldAndSendsNothing() throws Exception {
        StubServer server = TestServer.get();
        TestSession.logIn("Lia Nuñez");
        // The team count is taken before saving; the last assertion compares against it to prove
        // nothing was posted.
        int teams = server.store("teams").all().size();
        ABMTeamActivityV2 abm = Robolectric.buildActivity(ABMTeamActivityV2.class).setup().get();
        // A name made only of spaces must count as missing, just like an empty one.
        type(abm, R.id.name, "   ");
        abm.findViewById(R.id.save).performClick();
        // All three field errors are asserted after one click, so validation must flag every empty
        // field instead of stopping at the first one.
        assertEquals(abm.getString(R.string.error_name), ((android.widget.TextView) abm.findViewById(R.id.name)).getError().toString());
        assertEquals(abm.getString(R.string.error_gender), ((android.widget.TextView) abm.findViewById(R.id.gender)).getError().toString());
        assertEquals(abm.getString(R.string.error_game_type), ((android.widget.TextView) abm.findViewById(R.id.gameType)).getError().toString());
        assertEquals(teams, server.store("teams").all().size());
    }

    @Test
    public void aMemberWhoIsNotAdminCanNotChangeDeleteOrManageTheTeam() throws Exception {
        StubServer server = TestServer.get();
        TestSession.logIn("Mia Roca");
        Team team = newTeam("Osos");
        long toto = basicPlayer(team, "Toto");
        User noe = TestSession.logIn("Noe Vidal");
        // The member row is written straight into the store, so this user belongs to the team
        // without being its admin.
        seedMember(server, team.getId(), noe.getId());

        JTeamActivityV2 screen = Robolectric.buildActivity(JTeamActivityV2.class, new Intent().putExtra("team", ws().getTeam(team.getId()))).setup().get();
        // As a non-admin, the public toggle shows error_to_connect; its label and the stored
        // isPublic flag both stay public.
        screen.findViewById(R.id.isPublic).performClick();
        assertEquals(screen.getString(R.string.error_to_connect), message(confirmation()));
        assertEquals(screen.getString(R.string.public_match), text(screen, R.id.isPublic));
        assertTrue(server.store("teams").get(team.getId()).get("isPublic").getAsBoolean());
        // The dialog is dismissed before the next click so that confirmation() then returns the
        // invite refusal.
        confirm();
        screen.findViewById(R.id.invite).performClick();
        assertEquals(screen.getString(R.string.not_admin_invite), message(confirmation()));

        ABMTeamActivityV2 abm = Robolectric.buildActivity(ABMTeamActivityV2.class, new Intent().putExtra("team", ws().getTeam(team.getId()))).setup().get();
        // Delete is confirmed, yet the server refuses it; the screen shows error_deleting_team and
        // the team row remains.
        abm.findViewById(R.id.iconDelete).performClick();
        confirm();
        assertEquals(abm.getString(R.string.error_deleting_team), alert());
        assertNotNull(server.store("teams").get(team.getId()));

        WebService ws = ws();
        // The row is read fresh from the server. Promoting it, removing the player or inviting
        // them must each throw for a non-admin, and the stored admin flag stays false.
        TeamPlayer totoRow = ws.getTeam(team.getId()).getCollectionTeamPlayer().stream().filter(tp -> tp.getPlayerId() == toto).findAny().get();
        totoRow.setTeamAdmin(true);
        assertThrows(Exception.class, () -> ws.putTeamPlayer(totoRow));
        WsDelete remove = new WsDelete();
        remove.setIdTeam(team.getId());
        remove.setIdPlayer(toto);
        remove.setLookupForNewAdmin(false);
        assertThrows(Exception.class, () -> ws.deleteTeamPlayer(remove));
        Notification invitation = new Notification();
        invitation.setTypeIdc(17);
        invitation.setTeamId(team.getId());
        invitation.setPlayerId(toto);
        assertThrows(Exception.class, () -> ws.sendPlayerNotification(invitation));
        assertEquals(false, server.store("teamPlayers").get(totoRow.getId()).get("isTeamAdmin").getAsBoolean());

        // The same WsDelete is reused to remove the acting member themselves; this is allowed,
        // returns true and deletes their row.
        remove.setIdPlayer(noe.getId());
        assertEquals(true, ws.deleteTeamPlayer(remove));
        assertNull(server.store("teamPlayers").first(tp -> num(tp, "teamId") == team.getId() && num(tp, "playerId") == noe.getId()));
    }

    @Test
    public void anAdminRemovingAMemberTellsThemAndAnInvitationSkipsMembers() throws Exception {
        StubServer server = TestServer.get();
        User olga = TestSession.register("Olga Invitada");
        User pia = TestSession.register("Pia Miembro");
        TestSession.logIn("Quique Admin");
        Team team = newTeam("Ciervos Rojos");
        seedMember(server, team.getId(), pia.getId());
        WsDelete remove = new WsDelete();
        remove.setIdTeam(team.getId());
        remove.setIdPlayer(pia.getId());
        remove.setNameDeleteBy("Quique Admin");
        // With lookupForNewAdmin true and nameDeleteBy set, the removed player gets a notification
        // of type 22 whose message is built from the remover's name and the team name.
        remove.setLookupForNewAdmin(true);
        assertEquals(true, ws().deleteTeamPlayer(remove));
        JsonObject told = server.store("notifications").first(n -> num(n, "playerId") == pia.getId());
        assertEquals(22, num(told, "typeIdc"));
        assertEquals("Quique Admin te retiró del equipo Ciervos Rojos", str(told, "message"));

        // The member is added back so the invite screen can be checked for existing members.
        seedMember(server, team.getId(), pia.getId());
        JTeamActivityV2 screen = Robolectric.buildActivity(JTeamActivityV2.class, new Intent().putExtra("team", ws().getTeam(team.getId()))).setup().get();
        screen.findViewById(R.id.invite).performClick();
        InviteActivityV2 invite = next(screen, InviteActivityV2.class);
        type(invite, R.id.emailInvite, "pia.miembro");
        invite.findViewById(R.id.search).performClick();
        ListView list = invite.findViewById(R.id.listPlayers);
        // Search runs asynchronously, so the test waits until the adapter holds exactly one row
        // before building its view.
        TestSession.until(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.invite).performClick();
        // Inviting someone already in the team shows message_service_exist_team with their name
        // and sends nothing.
        assertEquals(invite.getString(R.string.message_service_exist_team, "Pia Miembro"), alert());

        Notification invitation = new Notification();
        invitation.setTypeIdc(17);
        invitation.setTeamId(team.getId());
        invitation.setPlayerId(pia.getId());
        invitation.setMessage("");
        // A direct invitation to a current member is rejected by the server as well, not only by
        // the screen.
        assertThrows(Exception.class, () -> ws().sendPlayerNotification(invitation));
        invitation.setPlayerId(olga.getId());
        // A non-member can be invited twice. Both calls return an id and two notifications are
        // stored, but exactly one team-player row exists for them afterwards.
        assertTrue(ws().sendPlayerNotification(invitation) > 0);
        assertTrue(ws().sendPlayerNotification(invitation) > 0);
        assertEquals(1, server.store("teamPlayers").where(tp -> num(tp, "teamId") == team.getId() && num(tp, "playerId") == olga.getId()).size());
        assertEquals(2, server.store("notifications").where(n -> num(n, "playerId") == olga.getId()).size());
    }

    @Test
    public void playerSearchKeepsToCityGenderAgeRankingNameAndEmail() throws Exception {
        StubServer server = TestServer.get();
        List<User> found = new ArrayList<>();
        for (String name : new String[]{"Rosa Busqueda", "Rita Busqueda", "Rut Busqueda", "Rebe Busqueda", "Raul Busqueda"})
            found.add(TestSession.register(name));
        // Every player after the first gets one changed property (gender, ranking, city, birth
        // date), so each filter below shuts out exactly one of them.
        server.store("players").get(found.get(1).getId()).addProperty("genderIdc", 2);
        server.store("players").get(found.get(2).getId()).addProperty("ranking", 9);
        server.store("players").get(found.get(3).getId()).addProperty("cityGoogleId", "3");
        server.store("players").get(found.get(4).getId()).addProperty("birdthday", "2015-05-05T00:00:00");
        TestSession.logIn("Sara Buscadora");
        WebService ws = ws();
        // The calls differ only in the ranking bound: 0..5 leaves out the player ranked 9, while
        // 0..10 lets them in, giving 2 results against 1.
        List<String> men = ws.GetListPlayerGoogle("1", 1, 18, 70, 0, 5, "Busqueda", "*").stream().map(Player::getName).collect(Collectors.toList());
        assertEquals(Collections.singletonList("Rosa Busqueda"), men);
        // With "*" as the name, the match falls to the email-style text, here for the gender-2
        // player.
        assertEquals("Rita Busqueda", ws.GetListPlayerGoogle("1", 2, 18, 70, 0, 10, "*", "rita.busqueda").get(0).getName());
        assertEquals(2, ws.GetListPlayerGoogle("1", 1, 18, 70, 0, 10, "Busqueda", "*").size());
        // An age range of 5..17 matches only the player whose birth date was set to a recent year.
        assertEquals(1, ws.GetListPlayerGoogle("1", 1, 5, 17, 0, 10, "Busqueda", "*").size());
        assertEquals(1, ws.GetListPlayerGoogle("3", 1, 18, 70, 0, 10, "*", "rebe.busqueda").size());
        // A name match is not enough when the email text matches nobody, so the result is empty.
        assertEquals(0, ws.GetListPlayerGoogle("1", 1, 18, 70, 0, 10, "Busqueda", "nadie").size());
        // A URL-encoded space in the name still matches, and the returned Player carries its User.
        assertNotNull(ws.GetListPlayerGoogle("1", 1, 18, 70, 0, 5, "Rosa%20Busqueda", "*").get(0).getUser());
    }

    @Test
    public void publicTeamSearchPagesByNameAndLeavesOutPrivateTeamsAndMine() throws Exception {
        TestSession.logIn("Teo Pagina");
        // Teams are created out of alphabetical order so that only the "Name ASC" sort can explain
        // the page contents.
        for (String name : new String[]{"Pagina C", "Pagina A", "Pagina B"}) newTeam(name);
        Team hidden = newTeam("Pagina Oculta");
        // This team is made private through putTeam, so only the server-side flag can hide it.
        hidden.setPublic(false);
        ws().putTeam(hidden);
        User ugo = TestSession.logIn("Ugo Pagina");
        newTeam("Pagina Propia");
        WebService ws = ws();
        List<String> relations = Collections.emptyList();
        // Pages of size 2 hold A,B, then C, then nothing. The private team and the searching
        // user's own team are both left out while the user id is passed.
        assertEquals(List.of("Pagina A", "Pagina B"), names(ws.teams(1, 2, "Name ASC", "1", "Pagina", 3, 1, 1, 0, ugo.getId(), relations)));
        assertEquals(List.of("Pagina C"), names(ws.teams(2, 2, "Name ASC", "1", "Pagina", 3, 1, 1, 0, ugo.getId(), relations)));
        assertTrue(ws.teams(3, 2, "Name ASC", "1", "Pagina", 3, 1, 1, 0, ugo.getId(), relations).isEmpty());
        // Without the visibility and user filters, the private team and the user's own team both
        // appear.
        assertTrue(names(ws.teams(1, 20, "Name ASC", "1", "Pagina", 0, 0, null, 0, 0, relations)).containsAll(List.of("Pagina Oculta", "Pagina Propia")));
        // City "2" matches none of these teams.
        assertTrue(ws.teams(1, 20, "Name ASC", "2", "Pagina", 0, 0, 1, 0, 0, relations).isEmpty());
        // Passing the user id in this other position, with empty city and name, returns only that
        // user's own team.
        assertEquals(List.of("Pagina Propia"), names(ws.teams(1, 20, "Name ASC", "", "", 0, 0, null, ugo.getId(), 0, relations)));
    }

    @Test
    public void joinLinkWithoutSessionGoesToTheStartAndToAMissingTeamFails() throws Exception {
        TestSession.logIn("Vero Link");
        // The link targets a team id that the store does not hold.
        Intent missing = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.teamapp.example/redirect.html?path=join-team&team-id=999999"));
        Robolectric.buildActivity(DeepLinkActivity.class, missing).setup();
        // While logged in, a missing team shows the generic service-error dialog.
        assertEquals(app().getString(R.string.message_service_error), message(confirmation()));

        logOut();
        // After logOut, the same link is refused for lack of a session before any team lookup, and
        // confirming opens SelectActivityV2.
        DeepLinkActivity deep = Robolectric.buildActivity(DeepLinkActivity.class, missing).setup().get();
        assertEquals(deep.getString(R.string.not_sesion_for_join_team), message(confirmation()));
        confirm();
        assertEquals(SelectActivityV2.class.getName(), shadowOf(deep).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheCreatorEditsAPlayerWithoutUserAndAPlayerIsClaimedOnce() throws Exception {
        StubServer server = TestServer.get();
        User taken = TestSession.register("Walter Tomado");
        TestSession.logIn("Xime Creadora");
        Team team = newTeam("Gatos");
        long zoe = basicPlayer(team, "Zoe");
        User other = TestSession.logIn("Yago Otro");
        seedMember(server, team.getId(), other.getId());
        // Another member tries to rename the basic player that the team creator made; the call
        // throws and the stored nickName keeps its old value.
        UserBasic edit = new UserBasic();
        edit.setId(zoe);
        edit.setName("Zoe Cambiada");
        edit.setFacebookId("0");
        edit.setGoogleId("0");
        edit.setFirebaseId("0");
        assertThrows(Exception.class, () -> ws().putUpdateBasicUser(edit));
        assertEquals("Zoe", str(server.store("players").get(zoe), "nickName"));

        User claim = ws().getUser(zoe);
        // Claiming the basic player with a login that is already taken fails; a fresh login
        // succeeds and returns the same player id.
        claim.setLogin(taken.getLogin());
        claim.setPassword("clave8");
        assertThrows(Exception.class, () -> ws().postUserFromDynamic(claim));
        claim.setLogin("zoe.real@mail.test");
        assertEquals(zoe, ws().postUserFromDynamic(claim));
        // A second claim is rejected, so the stored login stays the one from the first successful
        // claim.
        claim.setLogin("zoe.otra@mail.test");
        assertThrows(Exception.class, () -> ws().postUserFromDynamic(claim));
        assertEquals("zoe.real@mail.test", str(server.store("users").get(zoe), "login"));
    }
}
