// Part of the stand-in for the app's backend (see StubServer): what the home tab, the search, the
// ranking, the history, the statistics and the player screens read (ProfileV2,
// JSearchMatchActivityV2, RankingV2, JRankingActivityV2, JHistoryActivityV2, JStadisticsActivityV2,
// JPlayerActivityV2, JMatchesActivityV2), computed from "matches", "matchPlayers", "pichangas",
// "pichangaPlayers", "teams" and "teamPlayers". A game's game type and gender are those of its
// (local) team; a game "wants players" while either side asks for them (requestPlayer*Team 1).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

final class HomeRoutes {
    // Config.MatchStatus of the app
    static final long PENDING = 23, FINISHED = 25, CHECKING = 26;
    /** How far from the player the home tab's map looks for games wanting players. */
    static final double NEAR_KM = 50;

    static void register(StubServer s) {
        s.api("GET", "/match/GetWallInformationUnified/{player}/{type}/{gender}/{lat}/{lng}", true, c -> wall(s, c));
        s.api("GET", "/match/GetMatchesGoogleUnified/{city}/{type}/{gender}/{lat}/{lng}", true, c -> {
            double lat = Double.parseDouble(c.param("lat")), lng = Double.parseDouble(c.param("lng"));
            Predicate<JsonObject> wanted = g -> wantsPlayers(s, g, c.id("type"), c.id("gender"))
                    && str(team(s, g), "cityGoogleId").equals(c.param("city"));
            Comparator<JsonObject> nearest = Comparator.comparingDouble(g -> km(lat, lng, g));
            return c.ok(unified(s, games(s, "matches", wanted, nearest), games(s, "pichangas", wanted, nearest)));
        });
        s.api("GET", "/match/GetHistoryUnified/{user}", true, c -> {
            long player = playerOf(s, c.id("user"));
            return c.ok(unified(s, played(s, "matches", player, HomeRoutes::done, true), played(s, "pichangas", player, HomeRoutes::done, true)));
        });
        s.api("GET", "/match/GetPendingMatchesUnified/{user}", true, c -> {
            long player = playerOf(s, c.id("user"));
            return c.ok(unified(s, played(s, "matches", player, g -> num(g, "statusIdc") == PENDING, false),
                    played(s, "pichangas", player, g -> num(g, "statusIdc") == PENDING, false)));
        });
        s.api("GET", "/match/GetHistoryByTeamFilterFinishUnified/{team}/{match}/{pichanga}", true, c -> {
            long team = c.id("team");
            Comparator<JsonObject> newest = byDate().reversed();
            return c.ok(unified(s,
                    games(s, "matches", g -> num(g, "statusIdc") == FINISHED && num(g, "id") != c.id("match")
                            && (num(g, "localTeamId") == team || num(g, "rivalTeamId") == team), newest),
                    games(s, "pichangas", g -> num(g, "statusIdc") == FINISHED && num(g, "id") != c.id("pichanga")
                            && num(g, "teamId") == team, newest)));
        });
        s.api("GET", "/Team/GetTeamsCityGoogle/{city}/{name}/{type}/{gender}", true, c -> ranking(s, c));
    }

    /** Dashboard: games wanting players near the position (the player's city without one), the player's pending and played games. */
    private static Reply wall(StubServer s, Call c) {
        long player = c.id("player");
        double lat = Double.parseDouble(c.param("lat")), lng = Double.parseDouble(c.param("lng"));
        if (lat == 0 && lng == 0) {
            JsonObject row = s.store("players").get(player);
            lat = dbl(row, "latitudeCity");
            lng = dbl(row, "longitudeCity");
        }
        double atLat = lat, atLng = lng;
        Predicate<JsonObject> near = g -> wantsPlayers(s, g, c.id("type"), c.id("gender")) && km(atLat, atLng, g) <= NEAR_KM;
        Predicate<JsonObject> pending = g -> num(g, "statusIdc") == PENDING;
        JsonObject wall = new JsonObject();
        wall.add("colMathInMap", expand(s, "matches", games(s, "matches", near, byDate())));
        wall.add("colPichangaInMap", expand(s, "pichangas", games(s, "pichangas", near, byDate())));
        wall.add("colNextMatchs", expand(s, "matches", played(s, "matches", player, pending, false)));
        wall.add("colNextPichangas", expand(s, "pichangas", played(s, "pichangas", player, pending, false)));
        wall.add("colHistoryMatchs", expand(s, "matches", played(s, "matches", player, HomeRoutes::done, true)));
        wall.add("colHistoryPichangas", expand(s, "pichangas", played(s, "pichangas", player, HomeRoutes::done, true)));
        return c.ok(wall);
    }

    /**
     * The teams of a city, game type and gender, ranked by points over their finished matches (3 a
     * win, 1 a draw; ties by name); a name other than "*" then keeps the teams whose name holds it.
     */
    private static Reply ranking(StubServer s, Call c) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject row : s.store("teams").where(t -> str(t, "cityGoogleId").equals(c.param("city"))
                && num(t, "gameTypeIdc") == c.id("type") && num(t, "genderIdc") == c.id("gender"))) {
            JsonObject team = TeamRoutes.team(s, row);
            long wins = 0, draws = 0, losses = 0;
            for (JsonObject m : s.store("matches").where(m -> num(m, "statusIdc") == FINISHED
                    && (num(m, "localTeamId") == num(row, "id") || num(m, "rivalTeamId") == num(row, "id")))) {
                long own = num(m, "localTeamId") == num(row, "id") ? num(m, "localScore") : num(m, "rivalScore");
                long other = num(m, "localTeamId") == num(row, "id") ? num(m, "rivalScore") : num(m, "localScore");
                if (own > other) wins++;
                else if (own == other) draws++;
                else losses++;
            }
            team.addProperty("gameWins", wins);
            team.addProperty("gameDraw", draws);
            team.addProperty("gameLose", losses);
            team.addProperty("points", 3 * wins + draws);
            teams.add(team);
        }
        teams.sort(Comparator.comparingLong((JsonObject t) -> -num(t, "points")).thenComparing(t -> str(t, "name").toLowerCase()));
        String name = c.param("name").equals("*") ? "" : c.param("name").toLowerCase();
        JsonArray answer = new JsonArray();
        for (int i = 0; i < teams.size(); i++) {
            teams.get(i).addProperty("ranking", i + 1);
            if (str(teams.get(i), "name").toLowerCase().contains(name)) answer.add(teams.get(i));
        }
        return c.ok(answer);
    }

    /** WsHistoryUnified (and its look-alikes): the games as GET /match and GET /pichanga answer them. */
    private static JsonObject unified(StubServer s, List<JsonObject> matches, List<JsonObject> pichangas) {
        JsonObject answer = new JsonObject();
        answer.add("colHistoryMatch", expand(s, "matches", matches));
        answer.add("colHistoryPichanga", expand(s, "pichangas", pichangas));
        return answer;
    }

    private static JsonArray expand(StubServer s, String kind, List<JsonObject> rows) {
        JsonArray games = new JsonArray();
        for (JsonObject row : rows)
            games.add(kind.equals("matches") ? MatchRoutes.match(s, num(row, "id")) : FriendlyRoutes.pichanga(s, num(row, "id")));
        return games;
    }

    private static List<JsonObject> games(StubServer s, String kind, Predicate<JsonObject> test, Comparator<JsonObject> order) {
        List<JsonObject> rows = s.store(kind).where(test);
        rows.sort(order);
        return rows;
    }

    /** The games the player plays in that pass the test, by date (newest first when newest). */
    private static List<JsonObject> played(StubServer s, String kind, long player, Predicate<JsonObject> test, boolean newest) {
        String players = kind.equals("matches") ? "matchPlayers" : "pichangaPlayers", idField = kind.equals("matches") ? "matchId" : "pichangaId";
        return games(s, kind, g -> test.test(g) && s.store(players).first(p -> num(p, idField) == num(g, "id") && num(p, "playerId") == player) != null,
                newest ? byDate().reversed() : byDate());
    }

    /** A finished game, or one whose result waits for review. */
    private static boolean done(JsonObject game) {
        return num(game, "statusIdc") == FINISHED || num(game, "statusIdc") == CHECKING;
    }

    /** A pending game still to be played whose team is of this game type and gender and that asks for players. */
    private static boolean wantsPlayers(StubServer s, JsonObject game, long type, long gender) {
        JsonObject team = team(s, game);
        return num(game, "statusIdc") == PENDING && date(s, game).after(new Date()) && num(team, "gameTypeIdc") == type
                && num(team, "genderIdc") == gender && (num(game, "requestPlayerLocalTeam") == 1 || num(game, "requestPlayerRivalTeam") == 1);
    }

    /** The match's local team, or the friendly match's team. */
    private static JsonObject team(StubServer s, JsonObject game) {
        return s.store("teams").get(game.has("localTeamId") ? num(game, "localTeamId") : num(game, "teamId"));
    }

    private static long playerOf(StubServer s, long userId) {
        JsonObject player = s.store("players").first(p -> num(p, "userId") == userId);
        return player == null ? userId : num(player, "id");
    }

    private static double dbl(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? 0 : o.get(field).getAsDouble();
    }

    private static Comparator<JsonObject> byDate() {
        return Comparator.comparing((JsonObject g) -> str(g, "matchDate"));
    }

    private static Date date(StubServer s, JsonObject game) {
        return s.gson.fromJson(game.get("matchDate"), Date.class);
    }

    /** Great-circle distance in km from the point to the game's place. */
    static double km(double lat, double lng, JsonObject game) {
        double lat2 = dbl(game, "latitude"), lng2 = dbl(game, "longitude");
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat) / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2))
                * Math.pow(Math.sin(Math.toRadians(lng2 - lng) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
