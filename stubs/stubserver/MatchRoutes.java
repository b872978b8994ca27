// Part of the stand-in for the app's backend (see StubServer): matches between two teams
// (AJMatchCreateV2, AJMatchDashboardV2, AJMatchUpdateV2, AJAnotationV2, InviteMatchActivityV2,
// JMatchesActivityV2) and the Places text search that task/google/TaskGetPlace calls.
// Stores: "matches" (Match without its embedded objects), "matchPlayers" (MatchPlayer), read with
// "teams", "teamPlayers", "players", "users"; what the other side sees goes into "notifications".
// A match player's answer (the teamNotification the app reads) is the status of its latest
// invitation (notification type 16) to that match and team; a player added without one
// (the creator, a player without user, an accepted request) has accepted (21).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.CityTable;

import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

final class MatchRoutes {
    static final long PENDING = 23, CANCELLED = 24, CHECKING = 26;
    static final long WAITING = 11, CANCEL = 13, ACCEPTED = 21;
    static final long INVITATION = 16, SIMPLE = 22, CONFIRM_RESULT = 27, REQUEST_JOIN = 28, PLAYERS_WANTED = 29, VOTE = 30,
            PICHANGA_PLAYERS_WANTED = 34;
    private static final String[] INFO = {"matchDate", "latitude", "longitude", "placeName", "detail"};

    static void register(StubServer s) {
        s.api("GET", "/Team/GetAdminTeamsPlayer/{userId}", true, c -> {
            JsonArray teams = new JsonArray();
            for (JsonObject tp : s.store("teamPlayers").where(t -> num(t, "playerId") == c.id("userId") && isMember(t) && flag(t, "isTeamAdmin")))
                teams.add(team(s, num(tp, "teamId")));
            return c.ok(teams);
        });
        s.api("GET", "/Team/GetNewTeamsGoogle/{city}/{name}/{type}/{gender}", true, c -> {
            String name = c.param("name").equals("*") ? "" : plain(c.param("name"));
            JsonArray teams = new JsonArray();
            for (JsonObject t : s.store("teams").where(t -> str(t, "cityGoogleId").equals(c.param("city"))
                    && num(t, "gameTypeIdc") == c.id("type") && num(t, "genderIdc") == c.id("gender") && plain(str(t, "name")).contains(name)))
                if (member(s, num(t, "id"), c.param("IdPlayer") == null ? 0 : c.id("IdPlayer")) == null) teams.add(team(s, num(t, "id")));
            return c.ok(teams);
        });
        s.api("GET", "/match", true, c -> {
            JsonObject match = match(s, c.id("id"));
            return match == null ? c.fail(404, "No match " + c.param("id")) : c.ok(match);
        });
        s.api("POST", "/match", true, c -> create(s, c));
        s.api("PUT", "/match", true, c -> annotate(s, c));
        s.api("PUT", "/match/UpdateInfo", true, c -> {
            JsonObject sent = c.obj(), match = s.store("matches").get(num(sent, "id"));
            Reply refused = refuse(s, c, match);
            if (refused != null) return refused;
            for (String field : INFO) if (sent.has(field)) match.add(field, sent.get(field));
            tellPlayers(s, match, c.userId, "Cambió la fecha o el lugar del partido %s.", "The date or place of the match %s changed.");
            return c.ok(num(match, "id"));
        });
        s.api("PUT", "/Match/CancelGame", true, c -> {
            JsonObject match = s.store("matches").get(num(c.obj(), "id"));
            Reply refused = refuse(s, c, match);
            if (refused != null) return refused;
            match.addProperty("statusIdc", CANCELLED);
            for (JsonObject n : s.store("notifications").where(n -> num(n, "matchId") == num(match, "id") && num(n, "statusIdc") == WAITING))
                n.addProperty("statusIdc", CANCEL);
            tellPlayers(s, match, c.userId, "El partido %s fue cancelado.", "The match %s was cancelled.");
            return c.ok(num(match, "id"));
        });
        s.api("PUT", "/MatchPlayer", true, c -> {
            JsonObject sent = c.obj(), row = s.store("matchPlayers").get(num(sent, "id"));
            if (row == null) return c.fail(404, "No match player " + num(sent, "id"));
            if (!isAdmin(s, num(row, "teamId"), c.userId)) return c.fail(403, "Only an admin of the team places its players.");
            for (String field : new String[]{"number", "placeIdc", "x", "y", "substitute"}) if (sent.has(field)) row.add(field, sent.get(field));
            return c.ok(num(row, "id"));
        });
        s.api("POST", "/Match/RequestJoinMatch", true, c -> requestJoin(s, c));
        s.api("POST", "/Match/RequestExitMatch", true, c -> {
            JsonObject sent = c.obj(), match = s.store("matches").get(num(sent, "matchId"));
            long playerId = num(sent, "playerId"), teamId = num(sent, "teamId");
            if (match == null || num(match, "statusIdc") != PENDING) return c.fail(400, "The match is not pending.");
            if (playerId != c.userId && !isAdmin(s, teamId, c.userId)) return c.fail(403, "Only the player or an admin of the team takes a player out.");
            JsonObject row = matchPlayer(s, num(match, "id"), playerId);
            if (row == null || num(row, "teamId") != teamId) return c.fail(404, "The player is not in this match for this team.");
            s.store("matchPlayers").remove(num(row, "id"));
            for (JsonObject n : s.store("notifications").where(n -> num(n, "matchId") == num(match, "id") && num(n, "playerId") == playerId
                    && num(n, "typeIdc") == INVITATION && num(n, "statusIdc") == WAITING))
                n.addProperty("statusIdc", CANCEL);
            return c.ok(1);
        });
        s.api("POST", "/Match/InvitationToMatch", true, c -> playersWanted(s, c));
        s.api("POST", "/Match/UpdateStatusRequestPlayers", true, c -> {
            JsonObject sent = c.obj();
            boolean isMatch = s.store("matches").get(num(sent, "id")) != null;
            JsonObject row = isMatch ? s.store("matches").get(num(sent, "id")) : s.store("pichangas").get(num(sent, "id"));
            if (row == null) return c.fail(404, "No match " + num(sent, "id"));
            String idField = isMatch ? "matchId" : "pichangaId";
            for (String side : new String[]{"Local", "Rival"}) {
                if (num(row, "requestPlayer" + side + "Team") == 1 && num(sent, "requestPlayer" + side + "Team") == 0) {
                    long teamId = isMatch ? num(row, side.toLowerCase() + "TeamId") : 0;
                    if (isMatch && !isAdmin(s, teamId, c.userId)) return c.fail(403, "Only an admin of the team stops its search.");
                    for (JsonObject n : s.store("notifications").where(n -> num(n, idField) == num(row, "id") && num(n, "statusIdc") == WAITING
                            && num(n, "typeIdc") == (isMatch ? PLAYERS_WANTED : PICHANGA_PLAYERS_WANTED) && (!isMatch || num(n, "teamId") == teamId)))
                        n.addProperty("statusIdc", CANCEL);
                }
                row.addProperty("requestPlayer" + side + "Team", num(sent, "requestPlayer" + side + "Team"));
            }
            return c.ok(1);
        });
        s.api("POST", "/Match/InvitePlayerToMatch", true, c -> {
            JsonObject sent = c.obj(), match = s.store("matches").get(num(sent, "matchId"));
            long teamId = num(sent, "teamId"), playerId = num(sent, "playerId");
            if (match == null || num(match, "statusIdc") != PENDING) return c.fail(400, "The match is not pending.");
            if (teamId != num(match, "localTeamId") && teamId != num(match, "rivalTeamId")) return c.fail(400, "The team does not play this match.");
            if (!isAdmin(s, teamId, c.userId)) return c.fail(403, "Only an admin of the team invites players.");
            if (s.store("players").get(playerId) == null) return c.fail(404, "No player " + playerId);
            if (matchPlayer(s, num(match, "id"), playerId) != null) return c.fail(400, "The player is already in this match.");
            JsonObject row = addPlayer(s, match, teamId, playerId);
            invite(s, match, teamId, playerId, c.userId);
            return c.created(num(row, "id"));
        });
        s.route("GET", "/maps/api/place/textsearch/json", false, c -> places(s, c));
    }

    /** POST /match: a pending match between an admin's team and another, its players and their invitations. */
    private static Reply create(StubServer s, Call c) {
        JsonObject sent = c.obj();
        long local = num(sent, "localTeamId"), rival = num(sent, "rivalTeamId");
        if (s.store("teams").get(local) == null || s.store("teams").get(rival) == null || local == rival)
            return c.fail(400, "A match needs two different teams.");
        if (!isAdmin(s, local, c.userId)) return c.fail(403, "Only an admin of the local team creates its match.");
        if (str(sent, "matchDate").isEmpty()) return c.fail(400, "A match needs its date.");
        JsonObject match = new JsonObject();
        for (String field : INFO) if (sent.has(field)) match.add(field, sent.get(field));
        match.addProperty("localTeamId", local);
        match.addProperty("rivalTeamId", rival);
        match.addProperty("typeIdc", num(sent, "typeIdc"));
        match.addProperty("idCreatedBy", c.userId);
        match.addProperty("statusIdc", PENDING);
        for (String zero : new String[]{"localScore", "rivalScore", "idTeamFinish", "idPlayerVoteBy", "idBestPlayerId", "requestPlayerLocalTeam", "requestPlayerRivalTeam"})
            match.addProperty(zero, 0);
        s.store("matches").add(match);
        for (long teamId : new long[]{local, rival})
            for (JsonObject tp : s.store("teamPlayers").where(t -> num(t, "teamId") == teamId && isMember(t))) {
                addPlayer(s, match, teamId, num(tp, "playerId"));
                if (num(tp, "playerId") != c.userId) invite(s, match, teamId, num(tp, "playerId"), c.userId);
            }
        return c.created(num(match, "id"));
    }

    /** PUT /match from the dashboard with AJAnotationV2's result: status 26, goals, ratings and best player. */
    private static Reply annotate(StubServer s, Call c) {
        JsonObject sent = c.obj(), match = s.store("matches").get(num(sent, "id"));
        long teamId = num(sent, "idTeamFinish");
        if (match == null || num(match, "statusIdc") != PENDING) return c.fail(400, "Only a pending match takes a result.");
        if (num(sent, "statusIdc") != CHECKING) return c.fail(400, "A result is sent for review (status 26).");
        if (teamId != num(match, "localTeamId") && teamId != num(match, "rivalTeamId") || !isAdmin(s, teamId, c.userId))
            return c.fail(403, "Only an admin of a team of the match sends its result.");
        JsonObject best = sent.getAsJsonObject("matchSelectBestPlayer");
        JsonObject bestRow = best == null ? null : s.store("matchPlayers").get(num(best, "matchPlayerSelectBest"));
        if (bestRow == null || num(bestRow, "matchId") != num(match, "id")) return c.fail(400, "The best player must play this match.");
        for (String field : new String[]{"localScore", "rivalScore", "idPlayerVoteBy", "idTeamFinish", "matchSelectBestPlayer", "collectionMatchPlayerRanking"})
            if (sent.has(field)) match.add(field, sent.get(field));
        match.addProperty("statusIdc", CHECKING);
        match.addProperty("idBestPlayerId", num(bestRow, "playerId"));
        if (sent.get("collectionMatchPlayer") instanceof JsonArray)
            for (JsonElement e : sent.getAsJsonArray("collectionMatchPlayer")) {
                JsonObject row = s.store("matchPlayers").get(num(e.getAsJsonObject(), "id"));
                if (row != null && num(row, "matchId") == num(match, "id")) row.addProperty("goals", num(e.getAsJsonObject(), "goals"));
            }
        Map<Long, long[]> votes = new HashMap<>();
        if (match.get("collectionMatchPlayerRanking") instanceof JsonArray)
            for (JsonElement e : match.getAsJsonArray("collectionMatchPlayerRanking")) {
                long[] sum = votes.computeIfAbsent(num(e.getAsJsonObject(), "matchPlayerId"), k -> new long[2]);
                sum[0] += num(e.getAsJsonObject(), "ranking");
                sum[1]++;
            }
        for (Map.Entry<Long, long[]> vote : votes.entrySet()) {
            JsonObject row = s.store("matchPlayers").get(vote.getKey());
            if (row != null && num(row, "matchId") == num(match, "id")) row.addProperty("ranking", vote.getValue()[0] / vote.getValue()[1]);
        }
        long other = teamId == num(match, "localTeamId") ? num(match, "rivalTeamId") : num(match, "localTeamId");
        String result = str(s.store("teams").get(num(match, "localTeamId")), "name") + " " + num(match, "localScore") + " - "
                + num(match, "rivalScore") + " " + str(s.store("teams").get(num(match, "rivalTeamId")), "name");
        for (JsonObject mp : s.store("matchPlayers").where(m -> num(m, "matchId") == num(match, "id") && num(m, "playerId") != c.userId)) {
            if (answer(s, mp) != ACCEPTED) continue;
            if (num(mp, "teamId") == other && isAdmin(s, other, num(mp, "playerId")))
                notify(s, num(mp, "playerId"), CONFIRM_RESULT, match, other, c.userId,
                        "Confirma el resultado " + result + ".", "Confirm the result " + result + ".");
            else
                notify(s, num(mp, "playerId"), VOTE, match, num(mp, "teamId"), c.userId,
                        "Califica a los jugadores del partido " + result + ".", "Rate the players of the match " + result + ".");
        }
        return c.ok(num(match, "id"));
    }

    /** POST /Match/RequestJoinMatch (ExitMatch): an outside player asks a team that wants players; its admins see it. */
    private static Reply requestJoin(StubServer s, Call c) {
        JsonObject sent = c.obj(), match = s.store("matches").get(num(sent, "matchId"));
        long teamId = num(sent, "teamId"), playerId = num(sent, "playerId");
        if (match == null || num(match, "statusIdc") != PENDING) return c.fail(400, "The match is not pending.");
        if (playerId != c.userId) return c.fail(403, "A player asks to join only for themself.");
        String side = teamId == num(match, "localTeamId") ? "Local" : teamId == num(match, "rivalTeamId") ? "Rival" : null;
        if (side == null || num(match, "requestPlayer" + side + "Team") != 1) return c.fail(400, "This team is not looking for players.");
        if (matchPlayer(s, num(match, "id"), playerId) != null) return c.fail(400, "The player is already in this match.");
        if (s.store("notifications").first(n -> num(n, "matchId") == num(match, "id") && num(n, "playerRequestId") == playerId
                && num(n, "typeIdc") == REQUEST_JOIN && num(n, "statusIdc") == WAITING) != null)
            return c.fail(400, "The player already asked to join this match.");
        String name = str(s.store("players").get(playerId), "name"), title = title(s, match);
        int admins = 0;
        for (JsonObject tp : s.store("teamPlayers").where(t -> num(t, "teamId") == teamId && isMember(t) && flag(t, "isTeamAdmin"))) {
            notify(s, num(tp, "playerId"), REQUEST_JOIN, match, teamId, playerId,
                    name + " quiere jugar el partido " + title + ".", name + " wants to play the match " + title + ".");
            admins++;
        }
        return c.ok(admins);
    }

    /** POST /Match/InvitationToMatch (RequestPlayers): an adult admin publishes that the team wants players for these positions. */
    private static Reply playersWanted(StubServer s, Call c) {
        JsonObject sent = c.obj(), match = s.store("matches").get(num(sent, "matchId"));
        long teamId = num(sent, "teamId");
        if (match == null || num(match, "statusIdc") != PENDING) return c.fail(400, "The match is not pending.");
        String side = teamId == num(match, "localTeamId") ? "Local" : teamId == num(match, "rivalTeamId") ? "Rival" : null;
        if (side == null || !isAdmin(s, teamId, c.userId)) return c.fail(403, "Only an admin of a team of the match asks for players.");
        if (age(s, s.store("players").get(c.userId)) < 18) return c.fail(403, "Players under 18 cannot ask for players.");
        List<Long> positions = new ArrayList<>();
        if (sent.get("colPositionsRequest") instanceof JsonArray)
            for (JsonElement e : sent.getAsJsonArray("colPositionsRequest")) positions.add(e.getAsLong());
        match.addProperty("requestPlayer" + side + "Team", 1);
        JsonObject team = s.store("teams").get(teamId);
        String title = title(s, match);
        for (JsonObject p : s.store("players").where(p -> str(p, "cityGoogleId").equals(str(team, "cityGoogleId"))
                && matchPlayer(s, num(match, "id"), num(p, "id")) == null && plays(p, positions)))
            notify(s, num(p, "id"), PLAYERS_WANTED, match, teamId, c.userId,
                    str(team, "name") + " busca jugadores para el partido " + title + ".", str(team, "name") + " needs players for the match " + title + ".");
        return c.ok(1);
    }

    /** The Places text search (Google's JSON shape) over the cities table: names holding the query, nearest to location first. */
    private static Reply places(StubServer s, Call c) throws Exception {
        // An empty or missing query gives an empty result list with status ZERO_RESULTS in this
        // stub, whereas Google's Text Search answers a request without a query with status
        // INVALID_REQUEST.
        String query = plain(c.param("query") == null ? "" : c.param("query").trim());
        String[] near = c.param("location") == null ? new String[]{"0", "0"} : c.param("location").split(",");
        double lat = Double.parseDouble(near[0]), lng = Double.parseDouble(near[1]);
        List<CityTable.City> found = new ArrayList<>();
        // Matches are cities from the local table whose accent-free, lower-case name contains the
        // query; Google matches any kind of place against its own index.
        for (CityTable.City city : CityTable.all()) if (!query.isEmpty() && plain(city.name).contains(query)) found.add(city);
        // Results are ranked strictly by straight-line distance in degrees from the location (0,0
        // when none is sent). Google ranks by its own relevance and uses location only to bias the
        // results.
        found.sort((a, b) -> Double.compare(Math.hypot(a.lat - lat, a.lng - lng), Math.hypot(b.lat - lat, b.lng - lng)));
        // Every match is returned in one answer, unlike Google, which sends at most 20 results a
        // page with a next_page_token for more.
        JsonArray results = new JsonArray();
        for (CityTable.City city : found) {
            // Each result carries only name, formatted_address and geometry.location. Google's
            // results also carry fields such as place_id and types.
            JsonObject location = new JsonObject(), geometry = new JsonObject(), result = new JsonObject();
            location.addProperty("lat", city.lat);
            location.addProperty("lng", city.lng);
            geometry.add("location", location);
            result.addProperty("name", city.name);
            result.addProperty("formatted_address", city.name + ", " + city.country);
            result.add("geometry", geometry);
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        // The status is only ever OK or ZERO_RESULTS: no API key is read or checked here, whereas
        // Google answers REQUEST_DENIED without a valid key.
        answer.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return c.ok(answer);
    }

    /** The match as GET /match answers it: teams with their players, creator, match players and their answers. */
    static JsonObject match(StubServer s, long id) {
        JsonObject row = s.store("matches").get(id);
        if (row == null) return null;
        JsonObject match = row.deepCopy();
        match.add("localTeam", team(s, num(row, "localTeamId")));
        match.add("rivalTeam", team(s, num(row, "rivalTeamId")));
        match.add("createdBy", SessionRoutes.player(s, num(row, "idCreatedBy")));
        if (num(row, "idBestPlayerId") > 0) match.add("selectBestPlayer", SessionRoutes.player(s, num(row, "idBestPlayerId")));
        JsonArray players = new JsonArray(), answers = new JsonArray();
        for (JsonObject mp : s.store("matchPlayers").where(m -> num(m, "matchId") == id)) {
            JsonObject player = mp.deepCopy(), answer = new JsonObject();
            player.add("player", SessionRoutes.player(s, num(mp, "playerId")));
            players.add(player);
            answer.addProperty("teamNotificationId", id);
            answer.addProperty("playerId", num(mp, "playerId"));
            answer.addProperty("teamId", num(mp, "teamId"));
            answer.addProperty("statusIdc", answer(s, mp));
            answers.add(answer);
        }
        JsonObject teamNotification = new JsonObject();
        teamNotification.addProperty("id", id);
        teamNotification.addProperty("matchId", id);
        teamNotification.addProperty("localTeamId", num(row, "localTeamId"));
        teamNotification.addProperty("rivalTeamId", num(row, "rivalTeamId"));
        teamNotification.addProperty("statusIdc", num(row, "statusIdc"));
        teamNotification.add("collectionTeamNotificationPlayer", answers);
        match.add("collectionMatchPlayer", players);
        match.add("teamNotification", teamNotification);
        return match;
    }

    /** A team as TeamRoutes answers it (with its players, game type and gender), or null. */
    private static JsonObject team(StubServer s, long id) {
        JsonObject row = s.store("teams").get(id);
        return row == null ? null : TeamRoutes.team(s, row);
    }

    /** A new match player taking the number, position and place the player has in the team. */
    private static JsonObject addPlayer(StubServer s, JsonObject match, long teamId, long playerId) {
        JsonObject tp = member(s, teamId, playerId), row = new JsonObject();
        row.addProperty("matchId", num(match, "id"));
        row.addProperty("teamId", teamId);
        row.addProperty("playerId", playerId);
        row.addProperty("number", num(tp, "number"));
        row.addProperty("placeIdc", tp == null ? 20 : num(tp, "placeIdc"));
        for (String axis : new String[]{"x", "y"}) row.add(axis, tp != null && tp.has(axis) ? tp.get(axis) : new JsonPrimitive(0));
        row.addProperty("substitute", tp == null || flag(tp, "substitute"));
        for (String zero : new String[]{"ranking", "selectedBestPlayer", "goals"}) row.addProperty(zero, 0);
        return s.store("matchPlayers").add(row);
    }

    private static void invite(StubServer s, JsonObject match, long teamId, long playerId, long by) {
        String name = str(s.store("players").get(by), "name"), title = title(s, match);
        notify(s, playerId, INVITATION, match, teamId, by,
                name + " te invita a jugar el partido " + title + ".", name + " invites you to play the match " + title + ".");
    }

    /** A simple notification (type 22) to every player of the match but the one who acted. */
    private static void tellPlayers(StubServer s, JsonObject match, long by, String message, String english) {
        String title = title(s, match);
        for (JsonObject mp : s.store("matchPlayers").where(m -> num(m, "matchId") == num(match, "id") && num(m, "playerId") != by))
            notify(s, num(mp, "playerId"), SIMPLE, match, num(mp, "teamId"), by, String.format(message, title), String.format(english, title));
    }

    /** A pending notification in the app's Notification shape, with its team and requesting player. */
    static void notify(StubServer s, long playerId, long type, JsonObject match, long teamId, long by, String message, String english) {
        JsonObject n = new JsonObject();
        n.addProperty("playerId", playerId);
        n.addProperty("typeIdc", type);
        n.addProperty("statusIdc", WAITING);
        n.addProperty("matchId", num(match, "id"));
        n.addProperty("teamId", teamId);
        JsonObject team = s.store("teams").get(teamId);
        if (team != null) n.add("team", team.deepCopy());
        n.addProperty("playerRequestId", by);
        JsonObject requester = s.store("players").get(by);
        if (requester != null) n.add("playerRequest", requester.deepCopy());
        n.addProperty("message", message);
        n.addProperty("messageEnglish", english);
        n.addProperty("messageDate", s.date(new Date()));
        s.store("notifications").add(n);
    }

    /** Null when the caller may change this match (an admin of one of its teams, the match pending), else the refusal. */
    private static Reply refuse(StubServer s, Call c, JsonObject match) {
        if (match == null) return c.fail(404, "No such match.");
        if (num(match, "statusIdc") != PENDING) return c.fail(400, "The match is not pending.");
        if (!isAdmin(s, num(match, "localTeamId"), c.userId) && !isAdmin(s, num(match, "rivalTeamId"), c.userId))
            return c.fail(403, "Only an admin of a team of the match changes it.");
        return null;
    }

    /** The player's answer to the latest invitation to this match for this team, accepted without one. */
    private static long answer(StubServer s, JsonObject mp) {
        long answer = ACCEPTED;
        for (JsonObject n : s.store("notifications").where(n -> num(n, "typeIdc") == INVITATION && num(n, "matchId") == num(mp, "matchId")
                && num(n, "playerId") == num(mp, "playerId") && num(n, "teamId") == num(mp, "teamId")))
            answer = num(n, "statusIdc");
        return answer;
    }

    private static JsonObject matchPlayer(StubServer s, long matchId, long playerId) {
        return s.store("matchPlayers").first(m -> num(m, "matchId") == matchId && num(m, "playerId") == playerId);
    }

    /** The player's row in the team when a member (the invitation to the team answered), else null. */
    private static JsonObject member(StubServer s, long teamId, long playerId) {
        return s.store("teamPlayers").first(t -> num(t, "teamId") == teamId && num(t, "playerId") == playerId && isMember(t));
    }

    private static boolean isAdmin(StubServer s, long teamId, long playerId) {
        return TeamRoutes.isAdmin(s, teamId, playerId);
    }

    private static boolean isMember(JsonObject teamPlayer) {
        return !flag(teamPlayer, "pending");
    }

    private static boolean flag(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static boolean plays(JsonObject player, List<Long> positions) {
        if (positions.isEmpty()) return true;
        if (player.get("collectionPosition") instanceof JsonArray)
            for (JsonElement p : player.getAsJsonArray("collectionPosition")) if (positions.contains(num(p.getAsJsonObject(), "id"))) return true;
        return false;
    }

    private static int age(StubServer s, JsonObject player) {
        if (player == null || !player.has("birdthday")) return 0;
        Calendar birth = Calendar.getInstance(), now = Calendar.getInstance();
        birth.setTime(s.gson.fromJson(player.get("birdthday"), Date.class));
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        return now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    /** "Local vs Rival (dd/MM/yyyy HH:mm)". */
    private static String title(StubServer s, JsonObject match) {
        Date date = s.gson.fromJson(match.get("matchDate"), Date.class);
        return str(s.store("teams").get(num(match, "localTeamId")), "name") + " vs " + str(s.store("teams").get(num(match, "rivalTeamId")), "name")
                + " (" + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(date) + ")";
    }

    /** Lower case without accents, for searching names. */
    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }
}
