// Part of the stand-in for the app's backend (see StubServer): the notification endpoints that
// NotificationActivityV2, its view model and its dialogs call: a player's list and
// mark-all-read; answers to invitations (team 17, match 16, friendly match 31, 33, 35) and to
// requests to join (match 28, friendly match 36, team 37); confirming or refusing a match result
// (27) and the votes on the players (27, 30, 32). They read and change the stores the team, match
// and friendly match routes keep; the status of a notification is its answer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

final class NotificationRoutes {
    // Config.NotificationState, Config.NotificationType and Config.MatchStatus of the app
    static final long PENDING = 11, READ = 12, REFUSED = 13, ACCEPTED = 21;
    static final long INVITE_MATCH = 16, INVITE_TEAM = 17, SIMPLE = 22, CONFIRM_RESULT = 27, JOIN_MATCH = 28, VOTE_MATCH = 30,
            INVITE_PICHANGA = 31, VOTE_PICHANGA = 32, INVITE_FRIEND = 33, ASSIGNED = 35, JOIN_PICHANGA = 36, JOIN_TEAM = 37;
    static final long MATCH_PENDING = 23, FINISHED = 25, CHECKING = 26;

    interface Effect {
        /** Does what the answer means; null when done, else the refusal (nothing changed). */
        Reply run(JsonObject notification, boolean accept) throws Exception;
    }

    static void register(StubServer s) {
        s.api("GET", "/Notification/V2/Notifications", true, c -> list(s, c));
        // the body is the player's id: their unread notifications become read
        s.api("POST", "/Notification/UpdateStatusForPlayer", true, c -> {
            long playerId = c.json().getAsLong();
            if (playerId != c.userId) return c.fail(403, "A player marks only their own notifications.");
            for (JsonObject n : s.store("notifications").where(n -> num(n, "playerId") == playerId && num(n, "statusIdc") == PENDING))
                n.addProperty("statusIdc", READ);
            return c.created(playerId);
        });
        s.api("POST", "/Notification/ResponseInvitationNotificacion", true, c -> answer(s, c, new long[]{INVITE_TEAM}, (n, accept) -> {
            long teamId = num(n, "teamId"), playerId = num(n, "playerId");
            if (s.store("teams").get(teamId) == null) return c.fail(404, "The team no longer exists.");
            JsonObject row = TeamRoutes.member(s, teamId, playerId);
            if (accept && row == null) TeamRoutes.newMember(s, teamId, playerId, false, false);
            else if (accept) row.addProperty("pending", false);
            else if (row != null && TeamRoutes.bool(row, "pending")) s.store("teamPlayers").remove(num(row, "id"));
            return null;
        }));
        // a match player's answer is the status of their invitation (see MatchRoutes)
        s.api("POST", "/Notification/ResponseInvitationPartidoNotificacion", true, c -> answer(s, c, new long[]{INVITE_MATCH}, (n, accept) -> {
            JsonObject match = s.store("matches").get(num(n, "matchId"));
            if (match == null || num(match, "statusIdc") != MATCH_PENDING) return c.fail(400, "The match is no longer pending.");
            if (matchPlayer(s, num(match, "id"), num(n, "playerId")) == null) return c.fail(400, "The invitation was withdrawn.");
            return null;
        }));
        s.api("POST", "/Notification/ResponseInvitationPichangaNotificacion", true,
                c -> answer(s, c, new long[]{INVITE_PICHANGA, INVITE_FRIEND, ASSIGNED}, (n, accept) -> {
                    JsonObject p = s.store("pichangas").get(num(n, "pichangaId"));
                    if (p == null || num(p, "statusIdc") != MATCH_PENDING) return c.fail(400, "The friendly match is no longer pending.");
                    JsonObject row = FriendlyRoutes.playerIn(s, num(p, "id"), num(n, "playerId"));
                    if (row == null) return c.fail(400, "The invitation was withdrawn.");
                    row.addProperty("statusIdc", accept ? ACCEPTED : REFUSED);
                    return null;
                }));
        s.api("POST", "/Notification/AnswerJoinMatch", true, c -> answer(s, c, new long[]{JOIN_MATCH}, (n, accept) -> {
            JsonObject match = s.store("matches").get(num(n, "matchId"));
            long teamId = num(n, "teamId"), playerId = num(n, "playerRequestId");
            if (match == null || num(match, "statusIdc") != MATCH_PENDING) return c.fail(400, "The match is no longer pending.");
            if (!TeamRoutes.isAdmin(s, teamId, c.userId)) return c.fail(403, "Only an admin of the team answers.");
            if (accept && matchPlayer(s, num(match, "id"), playerId) != null) return c.fail(400, "The player is already in this match.");
            if (accept) {
                JsonObject row = new JsonObject();
                row.addProperty("matchId", num(match, "id"));
                row.addProperty("teamId", teamId);
                row.addProperty("playerId", playerId);
                row.addProperty("placeIdc", 20);
                row.addProperty("substitute", true);
                for (String zero : new String[]{"number", "x", "y", "ranking", "selectedBestPlayer", "goals"}) row.addProperty(zero, 0);
                s.store("matchPlayers").add(row);
            }
            closeRequest(s, n, accept, str(c.obj(), "messageDetail"), "matchId", "el partido", "the match");
            return null;
        }));
        s.api("POST", "/Notification/AnswerJoinPichanga", true, c -> answer(s, c, new long[]{JOIN_PICHANGA}, (n, accept) -> {
            JsonObject p = s.store("pichangas").get(num(n, "pichangaId"));
            long playerId = num(n, "playerRequestId");
            if (p == null || num(p, "statusIdc") != MATCH_PENDING) return c.fail(400, "The friendly match is no longer pending.");
            if (!TeamRoutes.isAdmin(s, num(p, "teamId"), c.userId)) return c.fail(403, "Only an admin of the team answers.");
            JsonObject request = s.store("pichangaRequests").first(r -> num(r, "pichangaId") == num(p, "id") && num(r, "playerId") == playerId);
            if (request == null) return c.fail(400, "The request was withdrawn.");
            if (accept && FriendlyRoutes.playerIn(s, num(p, "id"), playerId) != null) return c.fail(400, "The player is already in the friendly match.");
            if (accept) {
                JsonObject row = new JsonObject();
                row.addProperty("pichangaId", num(p, "id"));
                row.addProperty("teamId", num(p, "teamId"));
                row.addProperty("playerId", playerId);
                row.addProperty("statusIdc", ACCEPTED);
                row.addProperty("typeTeam", str(request, "typeTeam"));
                row.addProperty("substitute", true);
                row.addProperty("placeIdc", 20);
                for (String zero : new String[]{"goals", "ranking", "x", "y"}) row.addProperty(zero, 0);
                s.store("pichangaPlayers").add(row);
            }
            s.store("pichangaRequests").remove(num(request, "id"));
            closeRequest(s, n, accept, str(c.obj(), "messageDetail"), "pichangaId", "la pichanga", "the friendly match");
            return null;
        }));
        s.api("POST", "/Notification/V2/ResponseJoinTeamNotificacion", true, c -> answer(s, c, new long[]{JOIN_TEAM}, (n, accept) -> {
            long teamId = num(n, "teamId");
            if (!TeamRoutes.isAdmin(s, teamId, c.userId)) return c.fail(403, "Only an admin of the team answers.");
            JsonObject row = TeamRoutes.member(s, teamId, num(n, "playerRequestId"));
            if (row == null || !TeamRoutes.bool(row, "pending")) return c.fail(400, "The request was withdrawn.");
            if (accept) row.addProperty("pending", false);
            else s.store("teamPlayers").remove(num(row, "id"));
            closeRequest(s, n, accept, str(c.obj(), "messageDetail"), "teamId", "el equipo", "the team");
            return null;
        }));
        s.api("PUT", "/Match/FinishGame", true, c -> result(s, c, CHECKING, false, (sent, match) -> {
            if (num(sent, "localScore") != num(match, "localScore") || num(sent, "rivalScore") != num(match, "rivalScore"))
                return c.fail(400, "The result differs from the one sent for confirmation.");
            Reply refused = vote(s, c, match, sent);
            if (refused != null) return refused;
            match.addProperty("statusIdc", FINISHED);
            answered(s, c.userId, "matchId", num(match, "id"), ACCEPTED, CONFIRM_RESULT);
            return c.text(num(match, "id"));
        }));
        s.api("PUT", "/Match/ConflictFinishGame", true, c -> result(s, c, CHECKING, false, (sent, match) -> {
            match.addProperty("statusIdc", MATCH_PENDING);
            answered(s, c.userId, "matchId", num(match, "id"), REFUSED, CONFIRM_RESULT);
            askConfirmation(s, match, num(match, "idTeamFinish"), c.userId, "rechazó el resultado; corrígelo", "refused the result; correct it");
            return c.text(num(match, "id"));
        }));
        s.api("PUT", "/Match/EditResultGame", true, c -> result(s, c, MATCH_PENDING, true, (sent, match) -> {
            Reply refused = vote(s, c, match, sent);
            if (refused != null) return refused;
            for (String field : new String[]{"localScore", "rivalScore", "matchSelectBestPlayer"}) match.add(field, sent.get(field));
            JsonObject best = s.store("matchPlayers").get(num(sent.getAsJsonObject("matchSelectBestPlayer"), "matchPlayerSelectBest"));
            if (best != null && num(best, "matchId") == num(match, "id")) match.addProperty("idBestPlayerId", num(best, "playerId"));
            if (sent.get("collectionMatchPlayer") instanceof JsonArray)
                for (JsonElement e : sent.getAsJsonArray("collectionMatchPlayer")) {
                    JsonObject row = s.store("matchPlayers").get(num(e.getAsJsonObject(), "id"));
                    if (row != null && num(row, "matchId") == num(match, "id")) row.addProperty("goals", num(e.getAsJsonObject(), "goals"));
                }
            match.addProperty("statusIdc", CHECKING);
            match.addProperty("idPlayerVoteBy", c.userId);
            answered(s, c.userId, "matchId", num(match, "id"), ACCEPTED, CONFIRM_RESULT);
            long other = num(match, "idTeamFinish") == num(match, "localTeamId") ? num(match, "rivalTeamId") : num(match, "localTeamId");
            askConfirmation(s, match, other, c.userId, "corrigió el resultado; confírmalo", "corrected the result; confirm it");
            return c.text(num(match, "id"));
        }));
        s.api("PUT", "/Match/SaveVoteMatch", true, c -> {
            JsonObject sent = c.obj(), match = s.store("matches").get(num(sent, "id"));
            if (match == null || num(match, "statusIdc") != CHECKING && num(match, "statusIdc") != FINISHED)
                return c.fail(400, "The match has no result to vote on.");
            Reply refused = vote(s, c, match, sent);
            if (refused != null) return refused;
            answered(s, c.userId, "matchId", num(match, "id"), ACCEPTED, VOTE_MATCH);
            return c.text(num(match, "id"));
        });
        s.api("PUT", "/Pichanga/SaveVotePichanga", true, c -> votePichanga(s, c));
    }

    /** GET ?IdPlayer&Page&PerPage&Sort ("Id" or "Id DESC"): a page of the player's notifications with their team and sender. */
    private static Reply list(StubServer s, Call c) {
        long playerId = c.param("IdPlayer") == null ? c.userId : c.id("IdPlayer");
        if (playerId != c.userId) return c.fail(403, "A player reads only their own notifications.");
        int page = c.param("Page") == null ? 1 : Integer.parseInt(c.param("Page"));
        int perPage = c.param("PerPage") == null ? 20 : Integer.parseInt(c.param("PerPage"));
        List<JsonObject> rows = s.store("notifications").where(n -> num(n, "playerId") == playerId);
        Comparator<JsonObject> byId = Comparator.comparingLong(n -> num(n, "id"));
        rows.sort(String.valueOf(c.param("Sort")).toUpperCase().endsWith(" DESC") ? byId.reversed() : byId);
        JsonArray answer = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(Math.max(page - 1, 0) * perPage, rows.size()), Math.min(Math.max(page, 1) * perPage, rows.size()))) {
            JsonObject n = row.deepCopy();
            JsonObject team = s.store("teams").get(num(row, "teamId"));
            if (team != null) n.add("team", team.deepCopy());
            JsonObject sender = SessionRoutes.player(s, num(row, "playerRequestId"));
            if (sender != null) n.add("playerRequest", sender);
            answer.add(n);
        }
        return c.ok(answer);
    }

    /**
     * A Notification {id, statusIdc 21 or 13} sent back by the player it was sent to, of one of the
     * types, not answered yet: the effect runs, then the stored status becomes the answer.
     */
    private static Reply answer(StubServer s, Call c, long[] types, Effect effect) throws Exception {
        JsonObject sent = c.obj(), n = s.store("notifications").get(num(sent, "id"));
        if (n == null || num(n, "playerId") != c.userId) return c.fail(404, "No notification " + num(sent, "id") + " of this player.");
        boolean typed = false;
        for (long type : types) typed |= num(n, "typeIdc") == type;
        if (!typed) return c.fail(400, "This notification is not answered here.");
        if (num(n, "statusIdc") == ACCEPTED || num(n, "statusIdc") == REFUSED) return c.fail(400, "The notification was already answered.");
        long status = num(sent, "statusIdc");
        if (status != ACCEPTED && status != REFUSED) return c.fail(400, "The answer is an acceptance (21) or a refusal (13).");
        Reply refused = effect.run(n, status == ACCEPTED);
        if (refused != null) return refused;
        n.addProperty("statusIdc", status);
        return c.created(num(n, "id"));
    }

    /**
     * A request to join answered by one admin is answered for the others too; who asked is told,
     * with the admin's message (messageDetail) if any.
     */
    private static void closeRequest(StubServer s, JsonObject n, boolean accept, String detail, String idField, String es, String en) {
        long status = accept ? ACCEPTED : REFUSED, asker = num(n, "playerRequestId");
        for (JsonObject other : s.store("notifications").where(o -> num(o, "typeIdc") == num(n, "typeIdc") && num(o, idField) == num(n, idField)
                && num(o, "playerRequestId") == asker && num(o, "statusIdc") != ACCEPTED && num(o, "statusIdc") != REFUSED))
            other.addProperty("statusIdc", status);
        JsonObject answer = new JsonObject();
        answer.addProperty("playerId", asker);
        answer.addProperty("typeIdc", SIMPLE);
        answer.addProperty("statusIdc", PENDING);
        for (String field : new String[]{"teamId", "matchId", "pichangaId"}) answer.addProperty(field, num(n, field));
        answer.addProperty("playerRequestId", num(n, "playerId"));
        answer.addProperty("message", (accept ? "Aceptaron tu solicitud para unirte a " : "Rechazaron tu solicitud para unirte a ") + es + ".");
        answer.addProperty("messageEnglish", "Your request to join " + en + (accept ? " was accepted." : " was refused."));
        answer.addProperty("messageDetail", detail);
        answer.addProperty("messageDate", s.date(new Date()));
        s.store("notifications").add(answer);
    }

    interface ResultAction {
        Reply run(JsonObject sent, JsonObject match) throws Exception;
    }

    /**
     * A Match sent back about its result: the stored match must have this status and a result sent
     * (idTeamFinish); the caller must be an admin of the team that sent it (ownSide) or of the other.
     */
    private static Reply result(StubServer s, Call c, long status, boolean ownSide, ResultAction action) throws Exception {
        JsonObject sent = c.obj(), match = s.store("matches").get(num(sent, "id"));
        if (match == null || num(match, "statusIdc") != status || num(match, "idTeamFinish") == 0)
            return c.fail(400, "The match has no result in this state.");
        long sender = num(match, "idTeamFinish");
        long side = ownSide ? sender : sender == num(match, "localTeamId") ? num(match, "rivalTeamId") : num(match, "localTeamId");
        if (!TeamRoutes.isAdmin(s, side, c.userId)) return c.fail(403, "Only an admin of the " + (ownSide ? "team that sent the result" : "other team") + " does this.");
        return action.run(sent, match);
    }

    /**
     * Counts the caller's ratings (collectionMatchPlayerRanking, each given by their match player
     * matchPlayerRegisterFor) in the match's, replacing any they gave before; each match player's
     * ranking is the average of the ratings they got.
     */
    private static Reply vote(StubServer s, Call c, JsonObject match, JsonObject sent) {
        long matchId = num(match, "id");
        JsonObject voter = matchPlayer(s, matchId, c.userId);
        if (voter == null) return c.fail(403, "Only a player of the match votes.");
        JsonArray all = new JsonArray();
        if (match.get("collectionMatchPlayerRanking") instanceof JsonArray)
            for (JsonElement e : match.getAsJsonArray("collectionMatchPlayerRanking"))
                if (num(e.getAsJsonObject(), "matchPlayerRegisterFor") != num(voter, "id")) all.add(e);
        if (sent.get("collectionMatchPlayerRanking") instanceof JsonArray)
            for (JsonElement e : sent.getAsJsonArray("collectionMatchPlayerRanking")) {
                JsonObject rating = e.getAsJsonObject(), rated = s.store("matchPlayers").get(num(rating, "matchPlayerId"));
                if (num(rating, "matchPlayerRegisterFor") != num(voter, "id")) return c.fail(403, "A player votes only for themself.");
                if (rated != null && num(rated, "matchId") == matchId) all.add(rating);
            }
        match.add("collectionMatchPlayerRanking", all);
        average(s, "matchPlayers", all, "matchPlayerId");
        return null;
    }

    /** Each rated row of the store gets the average of its ratings. */
    private static void average(StubServer s, String store, Iterable<JsonElement> ratings, String ratedField) {
        Map<Long, long[]> sums = new HashMap<>();
        for (JsonElement e : ratings) {
            long[] sum = sums.computeIfAbsent(num(e.getAsJsonObject(), ratedField), k -> new long[2]);
            sum[0] += num(e.getAsJsonObject(), "ranking");
            sum[1]++;
        }
        for (Map.Entry<Long, long[]> sum : sums.entrySet()) {
            JsonObject row = s.store(store).get(sum.getKey());
            if (row != null) row.addProperty("ranking", Math.round((double) sum.getValue()[0] / sum.getValue()[1]));
        }
    }

    /** The caller's notifications of these types about this match (or friendly match) get this answer. */
    private static void answered(StubServer s, long playerId, String idField, long id, long status, long... types) {
        for (JsonObject n : s.store("notifications").where(n -> num(n, "playerId") == playerId && num(n, idField) == id
                && num(n, "statusIdc") != ACCEPTED && num(n, "statusIdc") != REFUSED))
            for (long type : types) if (num(n, "typeIdc") == type) n.addProperty("statusIdc", status);
    }

    /** The admins of the team get a notification 27 about the match's result, from the caller. */
    private static void askConfirmation(StubServer s, JsonObject match, long teamId, long by, String es, String en) {
        String name = str(s.store("players").get(by), "name");
        String score = str(s.store("teams").get(num(match, "localTeamId")), "name") + " " + num(match, "localScore") + " - "
                + num(match, "rivalScore") + " " + str(s.store("teams").get(num(match, "rivalTeamId")), "name");
        for (JsonObject tp : s.store("teamPlayers").where(tp -> num(tp, "teamId") == teamId))
            if (TeamRoutes.isAdmin(s, teamId, num(tp, "playerId")))
                MatchRoutes.notify(s, num(tp, "playerId"), CONFIRM_RESULT, match, teamId, by, name + " " + es + ": " + score + ".", name + " " + en + ": " + score + ".");
    }

    /**
     * PUT /Pichanga/SaveVotePichanga: a confirmed player of a friendly match with a result rates the
     * players (their ratings replace those they gave before). A player of the side that did not send
     * the result confirms it with the same score, which finishes the friendly match.
     */
    private static Reply votePichanga(StubServer s, Call c) {
        JsonObject sent = c.obj(), p = s.store("pichangas").get(num(sent, "id"));
        if (p == null || num(p, "statusIdc") != CHECKING && num(p, "statusIdc") != FINISHED)
            return c.fail(400, "The friendly match has no result to vote on.");
        long id = num(p, "id");
        JsonObject voter = FriendlyRoutes.playerIn(s, id, c.userId), sender = FriendlyRoutes.playerIn(s, id, num(p, "idPlayerVoteBy"));
        if (voter == null || num(voter, "statusIdc") != ACCEPTED) return c.fail(403, "Only a confirmed player of the friendly match votes.");
        boolean confirms = num(p, "statusIdc") == CHECKING && (sender == null || !str(sender, "typeTeam").equals(str(voter, "typeTeam")));
        if (confirms && (num(sent, "localScore") != num(p, "localScore") || num(sent, "rivalScore") != num(p, "rivalScore")))
            return c.fail(400, "The result differs from the one sent for confirmation.");
        JsonArray ratings = sent.get("collectionPichangaPlayerRanking") instanceof JsonArray ? sent.getAsJsonArray("collectionPichangaPlayerRanking") : new JsonArray();
        for (JsonElement e : ratings)
            if (num(e.getAsJsonObject(), "pichangaPlayerRegisterFor") != num(voter, "id")) return c.fail(403, "A player votes only for themself.");
        for (JsonObject old : s.store("pichangaRankings").where(r -> num(r, "pichangaId") == id && num(r, "pichangaPlayerRegisterFor") == num(voter, "id")))
            s.store("pichangaRankings").remove(num(old, "id"));
        for (JsonElement e : ratings) {
            JsonObject rating = e.getAsJsonObject().deepCopy(), rated = s.store("pichangaPlayers").get(num(rating, "pichangaPlayerId"));
            if (rated == null || num(rated, "pichangaId") != id) continue;
            rating.addProperty("pichangaId", id);
            s.store("pichangaRankings").add(rating);
        }
        average(s, "pichangaPlayers", s.gson.toJsonTree(s.store("pichangaRankings").where(r -> num(r, "pichangaId") == id)).getAsJsonArray(), "pichangaPlayerId");
        if (confirms) p.addProperty("statusIdc", FINISHED);
        answered(s, c.userId, "pichangaId", id, ACCEPTED, CONFIRM_RESULT, VOTE_PICHANGA);
        return c.text(id);
    }

    private static JsonObject matchPlayer(StubServer s, long matchId, long playerId) {
        return s.store("matchPlayers").first(m -> num(m, "matchId") == matchId && num(m, "playerId") == playerId);
    }
}
