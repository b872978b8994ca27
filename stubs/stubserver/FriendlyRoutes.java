// Part of the stand-in for the app's backend (see StubServer): the friendly match ("pichanga")
// endpoints that friendlyMatch/*, InvitePichangaActivityV2 and their dialogs call. A pichanga
// belongs to one team; its players (store "pichangaPlayers") are split into sides "A" and "B".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.num;
import static stubserver.StubServer.str;
import static stubserver.TeamRoutes.isAdmin;

final class FriendlyRoutes {
    // Config.MatchStatus, Config.NotificationState and Config.NotificationType of the app
    static final long PENDING = 23, CANCELED = 24, FINISHED = 25, CHECKING = 26;
    static final long INVITED = 11, ACCEPTED = 21;
    static final long SIMPLE = 22, CONFIRM_RESULT = 27, INVITE_MEMBER = 31, VOTE = 32,
            INVITE_FRIEND = 33, PLAYERS_WANTED = 34, ASSIGNED = 35, REQUEST_JOIN = 36;
    /** Fields of a sent Pichanga that the server builds itself from other rows. */
    private static final String[] EMBEDDED = {"team", "createdBy", "selectBestPlayer", "pichangaSelectBestPlayer",
            "collectionPichangaPlayerRanking", "collectionPichangaPlayer", "collectionRequestJoinPichanga",
            "collectionPichangaPlayersWithGoals", "typeTeamToEdit", "imageToEditBase64"};

    static void register(StubServer s) {
        s.api("GET", "/pichanga", true, c -> {
            JsonObject pichanga = pichanga(s, c.id("id"));
            return pichanga == null ? c.fail(404, "No friendly match " + c.param("id")) : c.ok(pichanga);
        });
        s.api("POST", "/Pichanga", true, c -> create(s, c));
        s.api("PUT", "/pichanga/UpdateInfo", true, c -> withPending(s, c, (p, team) -> {
            JsonObject sent = c.obj();
            for (String field : new String[]{"matchDate", "placeName", "latitude", "longitude", "detail"})
                if (sent.has(field)) p.add(field, sent.get(field));
            notifyPlayers(s, p, c.userId, SIMPLE, "Cambió la fecha o el lugar de la pichanga de " + str(team, "name") + ".",
                    "The date or place of the friendly match of " + str(team, "name") + " changed.");
            return c.text(1);
        }));
        s.api("PUT", "/Pichanga/CancelGame", true, c -> withPending(s, c, (p, team) -> {
            p.addProperty("statusIdc", CANCELED);
            notifyPlayers(s, p, c.userId, SIMPLE, "La pichanga de " + str(team, "name") + " fue cancelada.",
                    "The friendly match of " + str(team, "name") + " was canceled.");
            return c.text(1);
        }));
        s.api("POST", "/Pichanga/DividePichangaPlayer", true, c -> withPending(s, c, (p, team) -> divide(s, c, p, team)));
        s.api("POST", "/Pichanga/UpdateImagePichangaTeam", true, c -> withPending(s, c, (p, team) -> {
            JsonObject sent = c.obj();
            String side = str(sent, "typeTeamToEdit").toUpperCase();
            if (!side.equals("A") && !side.equals("B")) return c.fail(400, "The side to edit is A or B.");
            p.addProperty("nameTeam" + side, str(sent, "nameTeam" + side).trim());
            String picture = str(sent, "pictureTeam" + side);
            if (!str(sent, "imageToEditBase64").isEmpty()) {
                if (!picture.matches("[\\w.-]+")) return c.fail(400, "A picture needs a file name.");
                s.saveImage("teams", picture, Base64.getMimeDecoder().decode(str(sent, "imageToEditBase64")));
                p.addProperty("pictureTeam" + side, picture);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("item1", num(p, "id"));
            answer.addProperty("item2", str(p, "pictureTeam" + side));
            return c.ok(answer);
        }));
        s.api("PUT", "/PichangaPlayer", true, c -> {
            JsonObject sent = c.obj();
            JsonObject row = s.store("pichangaPlayers").get(num(sent, "id"));
            if (row == null) return c.fail(404, "No player " + num(sent, "id") + " in a friendly match");
            JsonObject p = s.store("pichangas").get(num(row, "pichangaId"));
            if (!isAdmin(s, num(p, "teamId"), c.userId)) return c.fail(403, "Only an admin of the team sets the line-up.");
            for (String field : new String[]{"x", "y", "substitute", "number", "placeIdc"})
                if (sent.has(field)) row.add(field, sent.get(field));
            return c.text(1);
        });
        s.api("POST", "/Pichanga/InvitationToPichanga", true, c -> wantPlayers(s, c));
        s.api("POST", "/Pichanga/UpdateStatusRequestPlayers", true, c -> withPending(s, c, (p, team) -> {
            JsonObject sent = c.obj();
            p.addProperty("requestPlayerLocalTeam", num(sent, "requestPlayerLocalTeam") == 1 ? 1 : 0);
            p.addProperty("requestPlayerRivalTeam", num(sent, "requestPlayerRivalTeam") == 1 ? 1 : 0);
            return c.ok(1);
        }));
        s.api("POST", "/Pichanga/RequestJoinPichanga", true, c -> requestJoin(s, c));
        s.api("POST", "/Pichanga/RequestExitPichanga", true, c -> exit(s, c));
        s.api("POST", "/Pichanga/InvitePlayerToPichanga", true, c -> invite(s, c));
        s.api("PUT", "/pichanga/FinishPichanga", true, c -> finish(s, c));
    }

    interface Action {
        Reply run(JsonObject pichanga, JsonObject team) throws Exception;
    }

    /** Runs the action on the stored pichanga of the body's id when it is pending and the caller is an admin of its team. */
    private static Reply withPending(StubServer s, Call c, Action action) throws Exception {
        JsonObject p = s.store("pichangas").get(num(c.obj(), "id"));
        if (p == null) return c.fail(404, "No friendly match " + num(c.obj(), "id"));
        if (!isAdmin(s, num(p, "teamId"), c.userId)) return c.fail(403, "Only an admin of the team can change the friendly match.");
        if (num(p, "statusIdc") != PENDING) return c.fail(400, "The friendly match is no longer pending.");
        return action.run(p, s.store("teams").get(num(p, "teamId")));
    }

    static List<JsonObject> players(StubServer s, long pichangaId) {
        return s.store("pichangaPlayers").where(pp -> num(pp, "pichangaId") == pichangaId);
    }

    static JsonObject playerIn(StubServer s, long pichangaId, long playerId) {
        return s.store("pichangaPlayers").first(pp -> num(pp, "pichangaId") == pichangaId && num(pp, "playerId") == playerId);
    }

    private static JsonObject addPlayer(StubServer s, long pichangaId, long teamId, long playerId, long status, String side) {
        JsonObject pp = new JsonObject();
        pp.addProperty("pichangaId", pichangaId);
        pp.addProperty("teamId", teamId);
        pp.addProperty("playerId", playerId);
        pp.addProperty("goals", 0);
        pp.addProperty("statusIdc", status);
        pp.addProperty("typeTeam", side);
        pp.addProperty("substitute", true);
        pp.addProperty("ranking", 0);
        pp.addProperty("placeIdc", 20);
        pp.addProperty("x", 0.0);
        pp.addProperty("y", 0.0);
        return s.store("pichangaPlayers").add(pp);
    }

    /** The pichanga as GET /pichanga answers it: with its team, creator, players, requests and ratings. */
    static JsonObject pichanga(StubServer s, long id) {
        JsonObject row = s.store("pichangas").get(id);
        if (row == null) return null;
        JsonObject p = row.deepCopy();
        JsonObject team = s.store("teams").get(num(row, "teamId"));
        if (team != null) p.add("team", TeamRoutes.team(s, team));
        JsonObject creator = SessionRoutes.player(s, num(row, "idCreatedBy"));
        if (creator != null) p.add("createdBy", creator);
        JsonObject best = SessionRoutes.player(s, num(row, "idBestPlayerId"));
        if (best != null) p.add("selectBestPlayer", best);
        JsonArray players = new JsonArray(), withGoals = new JsonArray();
        for (JsonObject pp : players(s, id)) {
            JsonObject copy = pp.deepCopy();
            JsonObject player = SessionRoutes.player(s, num(pp, "playerId"));
            if (player != null) copy.add("player", player);
            players.add(copy);
            if (num(pp, "goals") > 0) withGoals.add(copy);
        }
        p.add("collectionPichangaPlayer", players);
        p.add("collectionPichangaPlayersWithGoals", withGoals);
        p.add("collectionRequestJoinPichanga", s.gson.toJsonTree(s.store("pichangaRequests").where(r -> num(r, "pichangaId") == id)));
        p.add("collectionPichangaPlayerRanking", s.gson.toJsonTree(s.store("pichangaRankings").where(r -> num(r, "pichangaId") == id)));
        return p;
    }

    /** A notification in the app's Notification shape, with the team (and the sender as playerRequest). */
    static JsonObject notify(StubServer s, long playerId, long type, JsonObject p, Long from, String message, String english) {
        JsonObject n = new JsonObject();
        n.addProperty("playerId", playerId);
        n.addProperty("typeIdc", type);
        n.addProperty("statusIdc", INVITED);
        n.addProperty("statusType", 0);
        n.addProperty("pichangaId", num(p, "id"));
        n.addProperty("matchId", 0);
        n.addProperty("teamId", num(p, "teamId"));
        JsonObject team = s.store("teams").get(num(p, "teamId"));
        if (team != null) n.add("team", team.deepCopy());
        if (from != null) {
            n.addProperty("playerRequestId", from);
            JsonObject sender = s.store("players").get(from);
            if (sender != null) n.add("playerRequest", sender.deepCopy());
        }
        n.addProperty("message", message);
        n.addProperty("messageEnglish", english);
        n.addProperty("messageDetail", "");
        n.addProperty("messageDate", s.date(new Date()));
        return s.store("notifications").add(n);
    }

    /** Tells every player of the pichanga but the caller. */
    private static void notifyPlayers(StubServer s, JsonObject p, Long caller, long type, String message, String english) {
        for (JsonObject pp : players(s, num(p, "id")))
            if (num(pp, "playerId") != caller) notify(s, num(pp, "playerId"), type, p, caller, message, english);
    }

    /** POST /Pichanga: a pending pichanga of an admin's team; the team's members are invited (31), the creator plays. */
    private static Reply create(StubServer s, Call c) {
        JsonObject p = c.obj();
        JsonObject team = s.store("teams").get(num(p, "teamId"));
        if (team == null) return c.fail(404, "No team " + num(p, "teamId"));
        if (!isAdmin(s, num(team, "id"), c.userId)) return c.fail(403, "Only an admin of the team creates its friendly matches.");
        if (!p.has("matchDate") || p.get("matchDate").isJsonNull()) return c.fail(400, "The friendly match needs a date.");
        for (String field : EMBEDDED) p.remove(field);
        p.addProperty("statusIdc", PENDING);
        p.addProperty("idCreatedBy", c.userId);
        p.addProperty("requestPlayerLocalTeam", 0);
        p.addProperty("requestPlayerRivalTeam", 0);
        long id = num(s.store("pichangas").add(p), "id");
        for (JsonObject tp : s.store("teamPlayers").where(tp -> num(tp, "teamId") == num(team, "id"))) {
            if (tp.has("pending") && tp.get("pending").getAsBoolean()) continue;
            long playerId = num(tp, "playerId");
            addPlayer(s, id, num(team, "id"), playerId, playerId == c.userId ? ACCEPTED : INVITED, "");
            if (playerId != c.userId)
                notify(s, playerId, INVITE_MEMBER, p, c.userId, "Tu equipo " + str(team, "name") + " te invitó a una pichanga.",
                        "Your team " + str(team, "name") + " invited you to a friendly match.");
        }
        return c.created(id);
    }

    /** Sets each sent player's side; those newly put on a side are told (35). Answers how many play on a side. */
    private static Reply divide(StubServer s, Call c, JsonObject p, JsonObject team) {
        long id = num(p, "id");
        JsonElement sent = c.obj().get("collectionPichangaPlayer");
        if (sent == null || !sent.isJsonArray()) return c.fail(400, "No players sent.");
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject row = s.store("pichangaPlayers").get(num(e.getAsJsonObject(), "id"));
            String side = str(e.getAsJsonObject(), "typeTeam").toUpperCase();
            if (row == null || num(row, "pichangaId") != id || !side.matches("A|B|")) return c.fail(400, "Not a player of this friendly match: " + e);
            if (side.equals(str(row, "typeTeam"))) continue;
            row.addProperty("typeTeam", side);
            if (!side.isEmpty() && num(row, "playerId") != c.userId) {
                String name = str(p, "nameTeam" + side).isEmpty() ? "Equipo " + side : str(p, "nameTeam" + side);
                notify(s, num(row, "playerId"), ASSIGNED, p, c.userId, "Juegas en el " + name + " de la pichanga de " + str(team, "name") + ".",
                        "You play on side " + side + " of the friendly match of " + str(team, "name") + ".");
            }
        }
        long onSide = players(s, id).stream().filter(pp -> !str(pp, "typeTeam").isEmpty()).count();
        return onSide == 0 ? c.fail(400, "No player was put on a side.") : c.text(onSide);
    }

    /**
     * POST /Pichanga/InvitationToPichanga (RequestPlayers): an adult admin of a split pichanga looks for players;
     * adults of the team's city with a wanted position, not yet in it, get the notice (34). The request names
     * no side, so both sides are shown as looking for players.
     */
    private static Reply wantPlayers(StubServer s, Call c) {
        JsonObject request = c.obj();
        JsonObject p = s.store("pichangas").get(num(request, "pichangaId"));
        if (p == null) return c.fail(404, "No friendly match " + num(request, "pichangaId"));
        if (!isAdmin(s, num(p, "teamId"), c.userId)) return c.fail(403, "Only an admin of the team looks for players.");
        if (num(p, "statusIdc") != PENDING) return c.fail(400, "The friendly match is no longer pending.");
        if (!adult(s, s.store("players").get(c.userId))) return c.fail(400, "Only adults can look for players.");
        if (players(s, num(p, "id")).stream().allMatch(pp -> str(pp, "typeTeam").isEmpty()))
            return c.fail(400, "Split the players into sides first.");
        JsonObject team = s.store("teams").get(num(p, "teamId"));
        JsonArray positions = request.has("colPositionsRequest") && request.get("colPositionsRequest").isJsonArray()
                ? request.getAsJsonArray("colPositionsRequest") : new JsonArray();
        for (JsonObject player : s.store("players").all()) {
            if (!str(player, "cityGoogleId").equals(str(team, "cityGoogleId")) || !adult(s, player)
                    || playerIn(s, num(p, "id"), num(player, "id")) != null) continue;
            boolean wanted = positions.isEmpty();
            if (player.get("collectionPosition") instanceof JsonArray)
                for (JsonElement position : player.getAsJsonArray("collectionPosition"))
                    for (JsonElement want : positions)
                        wanted |= num(position.getAsJsonObject(), "id") == want.getAsLong();
            if (wanted)
                notify(s, num(player, "id"), PLAYERS_WANTED, p, c.userId, "La pichanga de " + str(team, "name") + " busca jugadores.",
                        "The friendly match of " + str(team, "name") + " is looking for players.");
        }
        p.addProperty("requestPlayerLocalTeam", 1);
        p.addProperty("requestPlayerRivalTeam", 1);
        return c.ok(1);
    }

    static boolean adult(StubServer s, JsonObject player) {
        if (player == null || !player.has("birdthday") || player.get("birdthday").isJsonNull()) return false;
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -18);
        return !s.gson.fromJson(player.get("birdthday"), Date.class).after(limit.getTime());
    }

    /** POST /Pichanga/RequestJoinPichanga: a player outside the pichanga asks to play on a side that looks for players; its admins are told (36). */
    private static Reply requestJoin(StubServer s, Call c) {
        JsonObject request = c.obj();
        JsonObject p = s.store("pichangas").get(num(request, "pichangaId"));
        if (p == null) return c.fail(404, "No friendly match " + num(request, "pichangaId"));
        String side = str(request, "typeTeam").toUpperCase();
        if (num(p, "statusIdc") != PENDING) return c.fail(400, "The friendly match is no longer pending.");
        if (num(request, "playerId") != c.userId) return c.fail(403, "A player asks to join only for themselves.");
        if (playerIn(s, num(p, "id"), c.userId) != null) return c.fail(400, "The player is already in the friendly match.");
        if (s.store("pichangaRequests").first(r -> num(r, "pichangaId") == num(p, "id") && num(r, "playerId") == c.userId) != null)
            return c.fail(400, "The player already asked to join.");
        if (!(side.equals("A") && num(p, "requestPlayerLocalTeam") == 1 || side.equals("B") && num(p, "requestPlayerRivalTeam") == 1))
            return c.fail(400, "That side is not looking for players.");
        if (!adult(s, s.store("players").get(c.userId))) return c.fail(400, "Only adults can join.");
        request.addProperty("typeTeam", side);
        request.addProperty("teamId", num(p, "teamId"));
        long id = num(s.store("pichangaRequests").add(request), "id");
        JsonObject team = s.store("teams").get(num(p, "teamId"));
        JsonObject player = s.store("players").get(c.userId);
        for (JsonObject tp : s.store("teamPlayers").where(tp -> num(tp, "teamId") == num(p, "teamId")))
            if (isAdmin(s, num(p, "teamId"), num(tp, "playerId"))) {
                JsonObject n = notify(s, num(tp, "playerId"), REQUEST_JOIN, p, c.userId,
                        str(player, "nickName") + " quiere jugar en el equipo " + side + " de la pichanga de " + str(team, "name") + ".",
                        str(player, "nickName") + " wants to play on side " + side + " of the friendly match of " + str(team, "name") + ".");
                n.addProperty("messageDetail", side);
            }
        return c.ok(id);
    }

    /** POST /Pichanga/RequestExitPichanga (ExitPichanga): a player leaves, or an admin takes one out, of a pending pichanga. */
    private static Reply exit(StubServer s, Call c) {
        JsonObject exit = c.obj();
        JsonObject p = s.store("pichangas").get(num(exit, "pichangaId"));
        if (p == null) return c.fail(404, "No friendly match " + num(exit, "pichangaId"));
        long playerId = num(exit, "playerId");
        boolean admin = isAdmin(s, num(p, "teamId"), c.userId);
        if (playerId != c.userId && !admin) return c.fail(403, "Only an admin takes another player out.");
        if (num(p, "statusIdc") != PENDING) return c.fail(400, "The friendly match is no longer pending.");
        JsonObject row = playerIn(s, num(p, "id"), playerId);
        if (row == null) return c.fail(404, "The player is not in the friendly match.");
        if (playerId == num(p, "idCreatedBy")) return c.fail(400, "The creator of the friendly match can't leave it.");
        s.store("pichangaPlayers").remove(num(row, "id"));
        JsonObject team = s.store("teams").get(num(p, "teamId"));
        JsonObject player = s.store("players").get(playerId);
        if (playerId == c.userId)
            notify(s, num(p, "idCreatedBy"), SIMPLE, p, c.userId, str(player, "nickName") + " salió de la pichanga de " + str(team, "name") + ".",
                    str(player, "nickName") + " left the friendly match of " + str(team, "name") + ".");
        else
            notify(s, playerId, SIMPLE, p, c.userId, "Te sacaron de la pichanga de " + str(team, "name") + ".",
                    "You were taken out of the friendly match of " + str(team, "name") + ".");
        return c.ok(1);
    }

    /** POST /Pichanga/InvitePlayerToPichanga (RequestJoinPichanga): an admin invites a player to a side (33). */
    private static Reply invite(StubServer s, Call c) {
        JsonObject request = c.obj();
        JsonObject p = s.store("pichangas").get(num(request, "pichangaId"));
        if (p == null) return c.fail(404, "No friendly match " + num(request, "pichangaId"));
        if (!isAdmin(s, num(p, "teamId"), c.userId)) return c.fail(403, "Only an admin of the team invites players.");
        if (num(p, "statusIdc") != PENDING) return c.fail(400, "The friendly match is no longer pending.");
        long playerId = num(request, "playerId");
        if (s.store("players").get(playerId) == null) return c.fail(404, "No player " + playerId);
        if (playerIn(s, num(p, "id"), playerId) != null) return c.fail(400, "The player is already in the friendly match.");
        String side = str(request, "typeTeam").toUpperCase();
        if (!side.matches("A|B|")) return c.fail(400, "The side is A, B or none.");
        JsonObject pp = addPlayer(s, num(p, "id"), num(p, "teamId"), playerId, INVITED, side);
        JsonObject team = s.store("teams").get(num(p, "teamId"));
        JsonObject n = notify(s, playerId, INVITE_FRIEND, p, c.userId, "Te invitaron a jugar la pichanga de " + str(team, "name") + ".",
                "You were invited to the friendly match of " + str(team, "name") + ".");
        n.addProperty("messageDetail", side);
        return c.created(num(pp, "id"));
    }

    /**
     * PUT /pichanga/FinishPichanga: the creator records goals, best player and ratings of a past pichanga with
     * both sides played; it waits for a confirmation (26): the other side confirms it (27), teammates rate (32).
     */
    private static Reply finish(StubServer s, Call c) {
        JsonObject sent = c.obj();
        JsonObject p = s.store("pichangas").get(num(sent, "id"));
        if (p == null) return c.fail(404, "No friendly match " + num(sent, "id"));
        long id = num(p, "id");
        if (num(p, "idCreatedBy") != c.userId) return c.fail(403, "Only the creator records the result.");
        if (num(p, "statusIdc") != PENDING) return c.fail(400, "The friendly match is no longer pending.");
        if (s.gson.fromJson(p.get("matchDate"), Date.class).after(new Date())) return c.fail(400, "The friendly match has not been played yet.");
        List<JsonObject> played = s.store("pichangaPlayers").where(pp -> num(pp, "pichangaId") == id && num(pp, "statusIdc") == ACCEPTED);
        if (played.stream().noneMatch(pp -> str(pp, "typeTeam").equals("A")) || played.stream().noneMatch(pp -> str(pp, "typeTeam").equals("B")))
            return c.fail(400, "Both sides need a confirmed player.");
        JsonObject best = sent.has("pichangaSelectBestPlayer") && sent.get("pichangaSelectBestPlayer").isJsonObject()
                ? s.store("pichangaPlayers").get(num(sent.getAsJsonObject("pichangaSelectBestPlayer"), "pichangaPlayerSelectBest")) : null;
        if (best == null || !played.contains(best)) return c.fail(400, "The best player must be a confirmed player.");
        if (sent.get("collectionPichangaPlayer") instanceof JsonArray)
            for (JsonElement e : sent.getAsJsonArray("collectionPichangaPlayer")) {
                JsonObject row = s.store("pichangaPlayers").get(num(e.getAsJsonObject(), "id"));
                if (row != null && played.contains(row)) row.addProperty("goals", Math.max(0, num(e.getAsJsonObject(), "goals")));
            }
        if (sent.get("collectionPichangaPlayerRanking") instanceof JsonArray)
            for (JsonElement e : sent.getAsJsonArray("collectionPichangaPlayerRanking")) {
                JsonObject rating = e.getAsJsonObject().deepCopy();
                JsonObject row = s.store("pichangaPlayers").get(num(rating, "pichangaPlayerId"));
                if (row == null || !played.contains(row)) continue;
                rating.addProperty("ranking", Math.max(0, Math.min(100, num(rating, "ranking"))));
                rating.addProperty("pichangaId", id);
                s.store("pichangaRankings").add(rating);
                row.addProperty("ranking", Math.round(s.store("pichangaRankings").where(r -> num(r, "pichangaPlayerId") == num(row, "id"))
                        .stream().mapToLong(r -> num(r, "ranking")).average().orElse(0)));
            }
        p.addProperty("localScore", Math.max(0, num(sent, "localScore")));
        p.addProperty("rivalScore", Math.max(0, num(sent, "rivalScore")));
        p.addProperty("idBestPlayerId", num(best, "playerId"));
        p.addProperty("idPlayerVoteBy", c.userId);
        p.addProperty("idTeamFinish", num(p, "teamId"));
        p.addProperty("matchDateFinish", s.date(new Date()));
        p.addProperty("statusIdc", CHECKING);
        JsonObject mine = playerIn(s, id, c.userId);
        JsonObject team = s.store("teams").get(num(p, "teamId"));
        String result = str(p, "localScore") + " - " + str(p, "rivalScore");
        for (JsonObject pp : played) {
            if (num(pp, "playerId") == c.userId) continue;
            boolean otherSide = mine == null || !str(pp, "typeTeam").equals(str(mine, "typeTeam"));
            notify(s, num(pp, "playerId"), otherSide ? CONFIRM_RESULT : VOTE, p, c.userId,
                    otherSide ? "Confirma el resultado " + result + " de la pichanga de " + str(team, "name") + "."
                            : "Califica a los jugadores de la pichanga de " + str(team, "name") + ".",
                    otherSide ? "Confirm the result " + result + " of the friendly match of " + str(team, "name") + "."
                            : "Rate the players of the friendly match of " + str(team, "name") + ".");
        }
        return c.text(1);
    }
}
