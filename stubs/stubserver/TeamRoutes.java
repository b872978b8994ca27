// Part of the stand-in for the app's backend (see StubServer): the team endpoints (teams, members,
// admins, line-up, invitations and join requests, players without a user of their own) that
// ABMTeamActivityV2, JTeamActivityV2, MyTeamsActivityV2, JPlayerActivityV2, InviteActivityV2,
// RegisterPlayerWithOutUserActivityV2, RegisterPlayerActivityV2, DeepLinkActivity and
// JoinPublicTeamActivityV2 call. A player has its user's id, so a bearer token's user is its player.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

final class TeamRoutes {
    /** Config.NotificationType: invitation to a team, request to join one, a plain message. */
    static final long INVITATION_TO_TEAM = 17, REQUEST_JOIN_TEAM = 37, SIMPLE = 22;
    /** Config.NotificationState.notificationPending. */
    static final long PENDING = 11;
    /** What POST /TeamPlayer/V2/TeamPlayer answers when the player already has a row in the team. */
    static final long ALREADY_IN_TEAM = -100;

    static void register(StubServer s) {
        s.api("GET", "/team", true, c -> {
            JsonObject team = s.store("teams").get(c.id("id"));
            return team == null ? c.fail(404, "No team " + c.param("id")) : c.ok(team(s, team));
        });
        s.api("GET", "/Team/GetTeamsPlayer/{id}", true, c -> c.ok(teamsOf(s, c.id("id"))));
        s.api("POST", "/Team/PostWithImage", true, c -> postTeam(s, c));
        s.api("PUT", "/team", true, c -> putTeam(s, c));
        s.api("POST", "/Team/DeleteTeam", true, c -> deleteTeam(s, c));
        s.api("POST", "/Team/DeleteTeamPlayer", true, c -> deleteTeamPlayer(s, c));
        s.api("PUT", "/TeamPlayer", true, c -> putTeamPlayer(s, c));
        s.api("POST", "/TeamPlayer/V2/TeamPlayer", true, c -> requestJoin(s, c));
        s.api("GET", "/Team/V2/Teams", true, c -> teams(s, c));
        s.api("GET", "/match/GetHistoryByTeam/{id}", true, c -> history(s, c));
        s.api("GET", "/Player/GetListPlayerGoogleRange/{city}/{gender}/{startAge}/{endAge}/{startRanking}/{endRanking}/{name}/{email}",
                true, c -> searchPlayers(s, c));
        s.api("POST", "/Notification/SendPlayerNotificacion", true, c -> invite(s, c));
        s.api("POST", "/User/CreateBasicUserForTeam", true, c -> createBasicUser(s, c, null));
        s.api("POST", "/User/CreateBasicUserForMatch", true, c -> createBasicUser(s, c, "match"));
        s.api("POST", "/User/CreateBasicUserForPichanga", true, c -> createBasicUser(s, c, "pichanga"));
        s.api("PUT", "/User/UpdateBasicUser", true, c -> updateBasicUser(s, c));
        s.api("POST", "/User/RegisterUserFromDynamic", false, c -> claimPlayer(s, c));
    }

    static boolean bool(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** The player's row in the team (a member, or pending an invitation or a request), or null. */
    static JsonObject member(StubServer s, long teamId, long playerId) {
        return s.store("teamPlayers").first(tp -> num(tp, "teamId") == teamId && num(tp, "playerId") == playerId);
    }

    static boolean isMember(StubServer s, long teamId, long playerId) {
        JsonObject tp = member(s, teamId, playerId);
        return tp != null && !bool(tp, "pending");
    }

    static boolean isAdmin(StubServer s, long teamId, long playerId) {
        return isMember(s, teamId, playerId) && bool(member(s, teamId, playerId), "isTeamAdmin");
    }

    /** A new TeamPlayer row: on the bench, with no number or place on the field. */
    static JsonObject newMember(StubServer s, long teamId, long playerId, boolean admin, boolean pending) {
        JsonObject tp = new JsonObject();
        tp.addProperty("teamId", teamId);
        tp.addProperty("playerId", playerId);
        tp.addProperty("placeIdc", 20);
        tp.addProperty("number", 0);
        tp.addProperty("substitute", true);
        tp.addProperty("isTeamAdmin", admin);
        tp.addProperty("pending", pending);
        tp.addProperty("x", 0.0);
        tp.addProperty("y", 0.0);
        return s.store("teamPlayers").add(tp);
    }

    /** The team as GET /team answers it: with its rows (each with its player and user), captains, game type and gender. */
    static JsonObject team(StubServer s, JsonObject row) {
        JsonObject team = row.deepCopy();
        JsonArray members = new JsonArray(), captains = new JsonArray();
        for (JsonObject tp : s.store("teamPlayers").where(tp -> num(tp, "teamId") == num(row, "id"))) {
            JsonObject member = tp.deepCopy();
            member.add("player", SessionRoutes.player(s, num(tp, "playerId")));
            members.add(member);
            if (bool(tp, "isTeamAdmin") && !bool(tp, "pending")) captains.add(member);
        }
        team.add("collectionTeamPlayer", members);
        team.add("collectionCaptainsTeamPlayer", captains);
        team.add("gameType", s.classifier(num(row, "gameTypeIdc")));
        team.add("gender", s.classifier(num(row, "genderIdc")));
        return team;
    }

    /** The teams the player is a member of (not those still pending). */
    static JsonArray teamsOf(StubServer s, long playerId) {
        JsonArray teams = new JsonArray();
        for (JsonObject tp : s.store("teamPlayers").where(tp -> num(tp, "playerId") == playerId && !bool(tp, "pending"))) {
            JsonObject team = s.store("teams").get(num(tp, "teamId"));
            if (team != null) teams.add(team(s, team));
        }
        return teams;
    }

    /** A notification for the player in the app's Notification shape, with the team and the player it comes from. */
    static JsonObject notify(StubServer s, long playerId, long type, JsonObject team, long fromPlayerId, String message, String english) {
        JsonObject n = new JsonObject();
        n.addProperty("playerId", playerId);
        n.addProperty("typeIdc", type);
        n.addProperty("statusIdc", PENDING);
        n.addProperty("message", message);
        n.addProperty("messageEnglish", english);
        n.addProperty("messageDate", s.date(new Date()));
        return from(s, n, team, fromPlayerId);
    }

    private static JsonObject from(StubServer s, JsonObject n, JsonObject team, long fromPlayerId) {
        n.addProperty("teamId", num(team, "id"));
        n.add("team", team.deepCopy());
        n.addProperty("playerRequestId", fromPlayerId);
        n.add("playerRequest", SessionRoutes.player(s, fromPlayerId));
        return s.store("notifications").add(n);
    }

    /** Copies a sent team's own fields into its row; a sent picture (imageBase64) is kept under its image name. */
    private static JsonObject teamFields(StubServer s, JsonObject sent, JsonObject row) {
        for (String field : new String[]{"name", "gameTypeIdc", "genderIdc", "cityId", "cityGoogleId", "nameCityGoogle",
                "latitudeCity", "longitudeCity", "ranking", "isPublic", "image"})
            if (sent.has(field)) row.add(field, sent.get(field));
        String image = str(sent, "image"), data = str(sent, "imageBase64");
        if (!data.isEmpty() && image.matches("[\\w.-]+")) s.saveImage("teams", image, Base64.getDecoder().decode(data));
        return row;
    }

    /** Team {name, gameTypeIdc, genderIdc, city, image, imageBase64}: the caller becomes its first admin. */
    private static Reply postTeam(StubServer s, Call c) {
        JsonObject sent = c.obj();
        if (str(sent, "name").trim().isEmpty() || num(sent, "gameTypeIdc") == 0 || num(sent, "genderIdc") == 0)
            return c.fail(400, "A team needs a name, a game type and a gender.");
        JsonObject team = new JsonObject();
        team.addProperty("isPublic", true);
        long id = num(s.store("teams").add(teamFields(s, sent, team)), "id");
        newMember(s, id, c.userId, true, false);
        return c.created(id);
    }

    private static Reply putTeam(StubServer s, Call c) {
        JsonObject sent = c.obj();
        JsonObject team = s.store("teams").get(num(sent, "id"));
        if (team == null) return c.fail(404, "No team " + num(sent, "id"));
        if (!isAdmin(s, num(team, "id"), c.userId)) return c.fail(403, "Only an admin of the team may change it.");
        if (sent.has("name") && str(sent, "name").trim().isEmpty()) return c.fail(400, "A team needs a name.");
        teamFields(s, sent, team);
        return c.text(num(team, "id"));
    }

    /** WsDeleteTeam {idTeam, nameDeleteBy}: an admin deletes the team; its other members are told. */
    private static Reply deleteTeam(StubServer s, Call c) {
        JsonObject sent = c.obj();
        long teamId = num(sent, "idTeam");
        JsonObject team = s.store("teams").get(teamId);
        if (team == null) return c.fail(404, "No team " + teamId);
        if (!isAdmin(s, teamId, c.userId)) return c.fail(403, "Only an admin of the team may delete it.");
        for (JsonObject tp : s.store("teamPlayers").where(tp -> num(tp, "teamId") == teamId)) {
            s.store("teamPlayers").remove(num(tp, "id"));
            if (num(tp, "playerId") != c.userId && !bool(tp, "pending"))
                notify(s, num(tp, "playerId"), SIMPLE, team, c.userId,
                        String.format("%s eliminó el equipo %s", str(sent, "nameDeleteBy"), str(team, "name")),
                        String.format("%s deleted the team %s", str(sent, "nameDeleteBy"), str(team, "name")));
        }
        s.store("teams").remove(teamId);
        return c.ok(true);
    }

    /**
     * WsDelete {idTeam, idPlayer, lookupForNewAdmin, nameDeleteBy}: a player leaves, or an admin removes
     * one, who is told. With lookupForNewAdmin, a team left without admins gets its oldest member as one.
     */
    private static Reply deleteTeamPlayer(StubServer s, Call c) {
        JsonObject sent = c.obj();
        long teamId = num(sent, "idTeam"), playerId = num(sent, "idPlayer");
        JsonObject team = s.store("teams").get(teamId), row = member(s, teamId, playerId);
        if (team == null || row == null) return c.fail(404, "The player " + playerId + " is not in the team " + teamId);
        if (playerId != c.userId && !isAdmin(s, teamId, c.userId)) return c.fail(403, "Only an admin of the team may remove a player.");
        s.store("teamPlayers").remove(num(row, "id"));
        List<JsonObject> members = s.store("teamPlayers").where(tp -> num(tp, "teamId") == teamId && !bool(tp, "pending"));
        if (bool(sent, "lookupForNewAdmin") && !members.isEmpty() && members.stream().noneMatch(tp -> bool(tp, "isTeamAdmin")))
            members.get(0).addProperty("isTeamAdmin", true);
        if (playerId != c.userId && !bool(row, "pending"))
            notify(s, playerId, SIMPLE, team, c.userId,
                    String.format("%s te retiró del equipo %s", str(sent, "nameDeleteBy"), str(team, "name")),
                    String.format("%s removed you from the team %s", str(sent, "nameDeleteBy"), str(team, "name")));
        return c.ok(true);
    }

    /** TeamPlayer: an admin changes a row's place on the field, bench, number or admin flag. */
    private static Reply putTeamPlayer(StubServer s, Call c) {
        JsonObject sent = c.obj();
        JsonObject row = s.store("teamPlayers").get(num(sent, "id"));
        if (row == null) return c.fail(404, "No team player " + num(sent, "id"));
        if (!isAdmin(s, num(row, "teamId"), c.userId)) return c.fail(403, "Only an admin of the team may change its players.");
        for (String field : new String[]{"placeIdc", "number", "substitute", "isTeamAdmin", "x", "y"})
            if (sent.has(field)) row.add(field, sent.get(field));
        return c.text(num(row, "id"));
    }

    /** TeamPlayer {teamId, playerId}: the caller asks to join; the team's admins are told. */
    private static Reply requestJoin(StubServer s, Call c) {
        JsonObject sent = c.obj();
        long teamId = num(sent, "teamId");
        JsonObject team = s.store("teams").get(teamId);
        if (team == null) return c.fail(404, "No team " + teamId);
        if (num(sent, "playerId") != c.userId) return c.fail(403, "A player asks to join for themself.");
        if (member(s, teamId, c.userId) != null) {
            JsonObject already = new JsonObject();
            already.addProperty("id", ALREADY_IN_TEAM);
            return c.ok(already);
        }
        long id = num(newMember(s, teamId, c.userId, false, true), "id");
        String name = str(s.store("players").get(c.userId), "nickName");
        for (JsonObject admin : s.store("teamPlayers").where(tp -> num(tp, "teamId") == teamId && bool(tp, "isTeamAdmin") && !bool(tp, "pending")))
            notify(s, num(admin, "playerId"), REQUEST_JOIN_TEAM, team, c.userId,
                    String.format("%s quiere unirse al equipo %s", name, str(team, "name")),
                    String.format("%s wants to join the team %s", name, str(team, "name")));
        return c.created(id);
    }

    private static long longParam(Call c, String name, long otherwise) {
        return c.param(name) == null ? otherwise : Long.parseLong(c.param(name));
    }

    /** GET /Team/V2/Teams?CityGoogleId&Name&GameTypeIdc&GenderIdc&IsPublic&IdPlayer&NotIdPlayer&Page&PerPage&Sort. */
    private static Reply teams(StubServer s, Call c) {
        String city = c.param("CityGoogleId"), name = c.param("Name"), isPublic = c.param("IsPublic"), sort = c.param("Sort");
        long gameType = longParam(c, "GameTypeIdc", 0), gender = longParam(c, "GenderIdc", 0);
        long idPlayer = longParam(c, "IdPlayer", 0), notIdPlayer = longParam(c, "NotIdPlayer", 0);
        int page = (int) longParam(c, "Page", 1), perPage = (int) longParam(c, "PerPage", 20);
        List<JsonObject> rows = s.store("teams").where(t -> (city == null || city.equals(str(t, "cityGoogleId")))
                && (name == null || str(t, "name").toLowerCase().contains(name.toLowerCase()))
                && (gameType == 0 || num(t, "gameTypeIdc") == gameType) && (gender == 0 || num(t, "genderIdc") == gender)
                && (isPublic == null || bool(t, "isPublic") == "1".equals(isPublic))
                && (idPlayer == 0 || isMember(s, num(t, "id"), idPlayer))
                && (notIdPlayer == 0 || !isMember(s, num(t, "id"), notIdPlayer)));
        Comparator<JsonObject> byName = Comparator.comparing((JsonObject t) -> str(t, "name").toLowerCase());
        rows.sort(sort != null && sort.toUpperCase().endsWith("DESC") ? byName.reversed() : byName);
        JsonArray answer = new JsonArray();
        for (JsonObject t : rows.subList(Math.min((page - 1) * perPage, rows.size()), Math.min(page * perPage, rows.size())))
            answer.add(team(s, t));
        return c.ok(answer);
    }

    /** The team's matches, newest first, with both teams, the match players and the best player. */
    private static Reply history(StubServer s, Call c) {
        long teamId = c.id("id");
        List<JsonObject> matches = s.store("matches").where(m -> num(m, "localTeamId") == teamId || num(m, "rivalTeamId") == teamId);
        matches.sort(Comparator.comparing((JsonObject m) -> str(m, "matchDate")).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject row : matches) {
            JsonObject match = row.deepCopy();
            for (String side : new String[]{"localTeam", "rivalTeam"}) {
                JsonObject team = s.store("teams").get(num(row, side + "Id"));
                if (team != null) match.add(side, team(s, team));
            }
            JsonArray players = new JsonArray();
            for (JsonObject mp : s.store("matchPlayers").where(mp -> num(mp, "matchId") == num(row, "id"))) {
                JsonObject player = mp.deepCopy();
                player.add("player", SessionRoutes.player(s, num(mp, "playerId")));
                players.add(player);
            }
            match.add("collectionMatchPlayer", players);
            if (num(row, "idBestPlayerId") > 0) match.add("selectBestPlayer", SessionRoutes.player(s, num(row, "idBestPlayerId")));
            answer.add(match);
        }
        return c.ok(answer);
    }

    /** Players of a city and gender within an age and ranking range; name and email "*" match anyone. */
    private static Reply searchPlayers(StubServer s, Call c) {
        String city = c.param("city"), name = c.param("name").toLowerCase(), email = c.param("email").toLowerCase();
        long gender = c.id("gender");
        int startAge = Integer.parseInt(c.param("startAge")), endAge = Integer.parseInt(c.param("endAge"));
        double startRanking = Double.parseDouble(c.param("startRanking")), endRanking = Double.parseDouble(c.param("endRanking"));
        JsonArray answer = new JsonArray();
        for (JsonObject p : s.store("players").where(p -> city.equals(str(p, "cityGoogleId")) && num(p, "genderIdc") == gender && p.has("birdthday")
                && num(p, "ranking") >= startRanking && num(p, "ranking") <= endRanking
                && ("*".equals(name) || str(p, "name").toLowerCase().contains(name) || str(p, "nickName").toLowerCase().contains(name))
                && ("*".equals(email) || str(p, "email").toLowerCase().contains(email)))) {
            int age = Period.between(s.gson.fromJson(p.get("birdthday"), Date.class).toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                    LocalDate.now()).getYears();
            if (age >= startAge && age <= endAge) answer.add(SessionRoutes.player(s, num(p, "id")));
        }
        return c.ok(answer);
    }

    /** Notification of type 17 {playerId, teamId, message}: an admin invites a player, who gets a pending row. */
    private static Reply invite(StubServer s, Call c) {
        JsonObject n = c.obj();
        long teamId = num(n, "teamId"), playerId = num(n, "playerId");
        if (num(n, "typeIdc") != INVITATION_TO_TEAM) return c.fail(400, "Only invitations to a team are sent here.");
        JsonObject team = s.store("teams").get(teamId);
        if (team == null || s.store("players").get(playerId) == null) return c.fail(404, "No team " + teamId + " or player " + playerId);
        if (!isAdmin(s, teamId, c.userId)) return c.fail(403, "Only an admin of the team may invite.");
        if (isMember(s, teamId, playerId)) return c.fail(400, "The player is already in the team.");
        if (member(s, teamId, playerId) == null) newMember(s, teamId, playerId, false, true);
        n.addProperty("statusIdc", PENDING);
        if (!n.has("messageDate")) n.addProperty("messageDate", s.date(new Date()));
        return c.created(num(from(s, n, team, c.userId), "id"));
    }

    /** Keeps a sent picture (imageUserBasic, named ImageProfile) as the player's image. */
    private static void picture(StubServer s, JsonObject basic, JsonObject player) {
        String name = str(basic, "ImageProfile"), data = str(basic, "imageUserBasic");
        if (data.isEmpty() || !name.matches("[\\w.-]+")) return;
        s.saveImage("players", name, Base64.getDecoder().decode(data));
        player.addProperty("image", name);
    }

    /**
     * UserBasic {name, idTeam, idMatch, idPichanga, typeTeam, player}: a member creates a player without
     * user (no login) in the team, and in the match or friendly match. Answers {item1: user id, item2: team player id}.
     */
    private static Reply createBasicUser(StubServer s, Call c, String event) {
        JsonObject basic = c.obj();
        long teamId = num(basic, "idTeam"), eventId = event == null ? 0 : num(basic, "match".equals(event) ? "idMatch" : "idPichanga");
        if (s.store("teams").get(teamId) == null) return c.fail(404, "No team " + teamId);
        if (event != null && s.store("match".equals(event) ? "matches" : "pichangas").get(eventId) == null)
            return c.fail(404, "No " + event + " " + eventId);
        if (!isMember(s, teamId, c.userId)) return c.fail(403, "Only a member of the team may add a player to it.");
        if (str(basic, "name").trim().isEmpty()) return c.fail(400, "A player needs an alias.");
        JsonObject user = new JsonObject();
        for (String field : new String[]{"name", "login", "password", "language", "facebookId", "googleId", "firebaseId",
                "apnFcm", "deviceId", "idTeam", "idMatch", "profileId", "availableToMatch"})
            user.add(field, basic.get(field));
        user.addProperty("enableLogin", 0);
        user.addProperty("idCreatedBy", c.userId);
        long id = num(s.store("users").add(user), "id");
        JsonObject player = basic.getAsJsonObject("player").deepCopy();
        player.remove("user");
        player.add("collectionPosition", new JsonArray());
        player.addProperty("userId", id);
        picture(s, basic, player);
        s.store("players").put(id, player);
        long teamPlayerId = num(newMember(s, teamId, id, false, false), "id");
        if (event != null) {
            JsonObject row = new JsonObject();
            row.addProperty("match".equals(event) ? "matchId" : "pichangaId", eventId);
            row.addProperty("teamId", teamId);
            row.addProperty("playerId", id);
            row.addProperty("placeIdc", 20);
            row.addProperty("substitute", true);
            if (!"match".equals(event)) row.addProperty("typeTeam", str(basic, "typeTeam"));
            // a player without user can't answer an invitation: a friendly match counts them in
            if (!"match".equals(event)) row.addProperty("statusIdc", 21);
            s.store("match".equals(event) ? "matchPlayers" : "pichangaPlayers").add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("item1", id);
        answer.addProperty("item2", teamPlayerId);
        return c.ok(answer);
    }

    /** UserBasic {id, name, login, player, picture}: who created a player without user renames it or changes its picture. */
    private static Reply updateBasicUser(StubServer s, Call c) {
        JsonObject basic = c.obj();
        long id = num(basic, "id");
        JsonObject user = s.store("users").get(id), player = s.store("players").get(id);
        if (user == null || player == null || num(user, "enableLogin") != 0) return c.fail(404, "No player without user " + id);
        if (num(user, "idCreatedBy") != c.userId) return c.fail(403, "Only who created the player may change it.");
        if (str(basic, "name").trim().isEmpty()) return c.fail(400, "A player needs an alias.");
        user.addProperty("name", str(basic, "name"));
        user.addProperty("login", str(basic, "login"));
        for (String field : new String[]{"name", "nickName", "email"})
            player.addProperty(field, str(basic.getAsJsonObject("player"), field));
        picture(s, basic, player);
        return c.text(id);
    }

    /**
     * User {id of a player without user, login, password, player}: the person the create-player link was
     * shared with takes that player (its id, teams and history) as their own account.
     */
    private static Reply claimPlayer(StubServer s, Call c) {
        JsonObject sent = c.obj();
        long id = num(sent, "id");
        JsonObject user = s.store("users").get(id), player = s.store("players").get(id);
        String login = str(sent, "login").trim();
        if (user == null || player == null || num(user, "enableLogin") != 0) return c.fail(400, "This player already has a user.");
        if (login.isEmpty() || str(sent, "password").isEmpty()) return c.fail(400, "The email and the password are required.");
        if (SessionRoutes.userByLogin(s, login) != null) return c.fail(400, "The email " + login + " is already registered.");
        for (String field : new String[]{"name", "password", "language", "facebookId", "googleId", "firebaseId", "apnFcm", "deviceId"})
            if (sent.has(field)) user.add(field, sent.get(field));
        user.addProperty("login", login);
        user.addProperty("enableLogin", 1);
        JsonObject profile = sent.getAsJsonObject("player");
        for (Map.Entry<String, JsonElement> field : profile.entrySet())
            if (!field.getKey().matches("id|userId|user|image|ranking|wonMatches|lostMatches|drawMatches|collectionPosition"))
                player.add(field.getKey(), field.getValue());
        JsonArray positions = new JsonArray();
        if (profile.get("collectionPosition") instanceof JsonArray)
            for (JsonElement position : profile.getAsJsonArray("collectionPosition")) {
                JsonObject classifier = s.classifier(num(position.getAsJsonObject(), "id"));
                if (classifier != null && num(classifier, "classifierTypeId") == 3) positions.add(classifier);
            }
        player.add("collectionPosition", positions);
        return c.created(id);
    }
}
