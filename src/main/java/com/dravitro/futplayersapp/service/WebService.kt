/*
 * Turns each of the app's client operations into a server path and passes it to the request
 * helpers inherited from Web. It then casts the untyped result of that helper to the type the
 * caller expects. Reads go through get, getList or getExternalAPI, and list reads also pass a Gson
 * TypeToken so the element type is known. Writes go through post, postObject, postLongResponse,
 * postSendId, put or putResponse. Ids, coordinates and filters are written into the path or the
 * query string, and encodePath percent-encodes free text that sits inside a path segment. The
 * class adds no fields of its own, and no method relies on another having run first.
 */
package com.dravitro.futplayersapp.service

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dravitro.futplayersapp.entity.ClassifierType
import com.dravitro.futplayersapp.entity.Country
import com.dravitro.futplayersapp.entity.Dashboard
import com.dravitro.futplayersapp.entity.ExitMatch
import com.dravitro.futplayersapp.entity.ExitPichanga
import com.dravitro.futplayersapp.entity.Match
import com.dravitro.futplayersapp.entity.MatchPlayer
import com.dravitro.futplayersapp.entity.Notification
import com.dravitro.futplayersapp.entity.Pichanga
import com.dravitro.futplayersapp.entity.PichangaPlayer
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.RequestJoinMatch
import com.dravitro.futplayersapp.entity.RequestJoinPichanga
import com.dravitro.futplayersapp.entity.RequestPlayers
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.entity.TeamPlayer
import com.dravitro.futplayersapp.entity.Token
import com.dravitro.futplayersapp.entity.UploadImage
import com.dravitro.futplayersapp.entity.User
import com.dravitro.futplayersapp.entity.UserBasic
import com.dravitro.futplayersapp.entity.UserLanguage
import com.dravitro.futplayersapp.entity.WsDelete
import com.dravitro.futplayersapp.entity.WsDeleteTeam
import com.dravitro.futplayersapp.entity.WsHistoryUnified
import com.dravitro.futplayersapp.entity.WsLogin
import com.dravitro.futplayersapp.entity.WsMatchesPendingUnified
import com.dravitro.futplayersapp.entity.WsResponseUpdatePichangaTeam
import com.dravitro.futplayersapp.entity.WsStatisticsUnified
import com.dravitro.futplayersapp.entity.WsSuggestions
import com.dravitro.futplayersapp.entity.google.PlaceGoogle
import com.dravitro.futplayersapp.legacy.Entity
import com.dravitro.futplayersapp.legacy.Web

import java.io.File
import java.net.URLEncoder

/**
 * Most methods cast the helper's result with `as`. That cast throws ClassCastException when the
 * helper returns another type, and it also throws on null because every target type is non-null,
 * so a reply of the wrong shape shows up as an exception at the call site.
 */
class WebService : Web {
    /**
     * Both constructors only forward their arguments to Web; this class stores none of them
     * itself.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, url: String) : super(context, url)

    /**
     * The credentials object goes through postObject, and the result must be a Token or the cast
     * throws.
     */
    fun postLogin(userLogin: WsLogin): Token {
        return super.postObject(
            "/user/login",
            Token::class.java,
            userLogin
        ) as Token
    }

    /**
     * An empty address returns false without calling post at all. Any other address must produce a
     * Boolean result or the cast throws.
     */
    fun postValidateEmail(email: String): Boolean {
        if (email.isNotEmpty()) return super.post(
            "/user/verifyemail",
            email
        ) as Boolean
        return false
    }

    /**
     * Uses the same empty-string guard as postValidateEmail, so an empty address sends nothing.
     */
    fun postResetPassword(email: String): Boolean {
        if (email.isNotEmpty()) return super.post(
            "/user/resetpassword",
            email
        ) as Boolean
        return false
    }

    /**
     * The anonymous TypeToken subclass keeps List<ClassifierType> available at runtime so getList
     * can build elements of that class. The cast itself cannot check element types, because
     * generics are erased.
     */
    fun getClassifiers(): List<ClassifierType> {
        return getList(
            "/classifierType/getall",
            object : TypeToken<List<ClassifierType>>() {}.type
        ) as List<ClassifierType>
    }

    fun getWallInformation(
        idPlayer: Long,
        idType: Long,
        idGender: Long,
        latitude: Double,
        longitude: Double
    ): Dashboard {
        // Coordinates are written with Double.toString, so latitude -12.046 becomes "-12.046" in
        // the path. A value below 0.001 in size, such as 0.0001, prints as "1.0E-4".
        return super.get(
            "/match/GetWallInformationUnified/$idPlayer/$idType/$idGender/$latitude/$longitude",
            Dashboard::class.java
        ) as Dashboard
    }

    fun getNotifications(idPlayer: Long): List<Notification> {
        // Returns every notification for the player in one list; see getNotificationsPaged for the
        // paged form.
        return super.getList(
            "/Notification/NotificacionByPlayer/$idPlayer",
            object : TypeToken<List<Notification>>() {}.type
        ) as MutableList<Notification>;
    }

    /**
     * currentPage and rows become consecutive path segments after the player id. For example,
     * player 7, page 2 and 20 rows gives /Notification/NotificacionByPlayerPaged/7/2/20.
     */
    fun getNotificationsPaged(idPlayer: Long, currentPage: Int, rows: Int): List<Notification> {
        return super.getList(
            "/Notification/NotificacionByPlayerPaged/$idPlayer/$currentPage/$rows",
            object : TypeToken<List<Notification>>() {}.type
        ) as MutableList<Notification>;
    }

    fun sendPlayerNotification(notification: Notification): Long {
        return super.post(
            "/Notification/SendPlayerNotificacion",
            Notification::class.java,
            notification
        ) as Long
    }

    fun sendInvitationNotificacion(notification: Notification): Long {
        return super.post(
            "/Notification/ResponseInvitationNotificacion",
            Notification::class.java,
            notification
        ) as Long
    }

    fun sendAnswerJoinMatch(notification: Notification): Long {
        return super.post(
            "/Notification/AnswerJoinMatch",
            Notification::class.java,
            notification
        ) as Long
    }

    fun sendAnswerJoinPichanga(notification: Notification): Long {
        return super.post(
            "/Notification/AnswerJoinPichanga",
            Notification::class.java,
            notification
        ) as Long
    }

    fun sendInvitationPartidoNotificacion(notification: Notification): Long {
        return super.post(
            "/Notification/ResponseInvitationPartidoNotificacion",
            Notification::class.java,
            notification
        ) as Long
    }

    /**
     * Among the notification senders, only this path carries the V2 segment.
     */
    fun sendResponseToJoinTeamNotification(notification: Notification): Long {
        return super.post(
            "/Notification/V2/ResponseJoinTeamNotificacion",
            Notification::class.java,
            notification
        ) as Long;
    }

    fun sendInvitationPichangaNotificacion(notification: Notification): Long {
        return super.post(
            "/Notification/ResponseInvitationPichangaNotificacion",
            Notification::class.java,
            notification
        ) as Long
    }

    /**
     * Uses putResponse rather than put because both the location id and the raw message may be
     * needed.
     */
    fun putNotification(notification: Notification): Long {
        val response = super.putResponse(
            "/Notification",
            Notification::class.java,
            notification
        )
        // Without a location header the id comes in the response body
        return if (response.locationId == null) Gson().fromJson(
            response.message,
            Entity::class.java
        ).id!! else response.locationId!!
    }

    /**
     * postSendId already returns a Long, so this method has no cast.
     */
    fun postUpdateStatusForPlayer(playerId: Long): Long {
        return super.postSendId(
            "/Notification/UpdateStatusForPlayer",
            playerId
        )
    }

    fun getTeams(idCity: Long): List<Team> {
        return super.getList(
            "/Team/GetAll/$idCity",
            object : TypeToken<List<Team>>() {}.type
        ) as MutableList<Team>
    }

    /**
     * This overload adds game type and gender segments after the city id; the one-argument
     * overload goes to /Team/GetAll instead.
     */
    fun getTeams(idCity: Long, idType: Long, idGender: Long): List<Team> {
        return super.getList(
            "/Team/GetTeams/$idCity/$idType/$idGender",
            object : TypeToken<List<Team>>() {}.type
        ) as MutableList<Team>
    }

    fun getNewTeamsGoogle(
        idCity: String,
        name: String,
        idType: Long,
        idGender: Long,
        idPlayer: Long
    ): List<Team> {
        // Only name passes through encodePath. idCity is a String written into the path as given,
        // and idPlayer travels in the IdPlayer query parameter rather than in the path.
        return super.getList(
            "/Team/GetNewTeamsGoogle/$idCity/${encodePath(name)}/$idType/$idGender/?IdPlayer=$idPlayer",
            object : TypeToken<List<Team>>() {}.type
        ) as MutableList<Team>
    }

    fun getRanking(idCity: Long, name: String, idType: Long, idGender: Long): List<Team> {
        // Shares the /Team/GetTeams prefix with the three-argument getTeams but adds an encoded
        // name segment, so the server tells the two apart by segment count.
        return super.getList(
            "/Team/GetTeams/$idCity/${encodePath(name)}/$idType/$idGender",
            object : TypeToken<List<Team>>() {}.type
        ) as MutableList<Team>
    }

    fun getRankingGoogleCity(
        idCity: String,
        name: String,
        idType: Long,
        idGender: Long
    ): List<Team> {
        // Same shape as getRanking, but the city is a string id and the path is
        // GetTeamsCityGoogle.
        return super.getList(
            "/Team/GetTeamsCityGoogle/$idCity/${encodePath(name)}/$idType/$idGender",
            object : TypeToken<List<Team>>() {}.type
        ) as MutableList<Team>
    }

    /**
     * Declares MutableList as its return type, unlike its sibling team queries, so callers may add
     * to or remove from the result.
     */
    fun getMyTeams(idPlayer: Long): MutableList<Team> {
        return super.getList(
            "/Team/GetTeamsPlayer/$idPlayer",
            object : TypeToken<List<Team>>() {}.type
        ) as MutableList<Team>
    }

    /**
     * Filters by user id, whereas getMyTeams filters by player id.
     */
    fun getAdminMyTeams(idUser: Long): List<Team> {
        return super.getList(
            "/Team/GetAdminTeamsPlayer/$idUser",
            object : TypeToken<List<Team>>() {}.type
        ) as MutableList<Team>
    }


    fun getTeamPlayes(idTeam: Long): List<TeamPlayer> {
        // The team id goes in the id query parameter and the reply is read as TeamPlayer rows.
        // getTeam sends "/team?id=" and reads a single Team, so the two paths differ only in
        // letter case and in the result type.
        return super.getList(
            "/Team?id=$idTeam",
            object : TypeToken<List<TeamPlayer>>() {}.type
        ) as MutableList<TeamPlayer>
    }

    /**
     * City, gender and coordinates all go into the path; the coordinates follow the
     * Double.toString format noted at getWallInformation.
     */
    fun getPlayers(idCity: Long, idGender: Long, latitude: Double, longitude: Double): List<Player> {
        return super.getList(
            "/Player/$idCity/$idGender/$latitude/$longitude",
            object : TypeToken<List<Player>>() {}.type
        ) as MutableList<Player>
    }

    fun GetListPlayer(
        idCity: Long,
        idGender: Long,
        name: String,
        email: String
    ): List<Player> {
        return super.getList(
            "/Player/GetListPlayer/$idCity/$idGender/${encodePath(name)}/${encodePath(email)}",
            object : TypeToken<List<Player>>() {}.type
        ) as MutableList<Player>
    }

    fun GetListPlayerGoogle(
        idCity: String,
        idGender: Long,
        startAge: Int,
        endAge: Int,
        startRanking: Double,
        endRanking: Double,
        name: String,
        email: String
    ): List<Player> {
        // Ranking bounds are Doubles and keep a fractional digit, so 3.0 and 5.0 appear as "3.0"
        // and "5.0". The ages are Ints and print without one.
        return super.getList(
            "/Player/GetListPlayerGoogleRange/$idCity/$idGender/$startAge/$endAge/$startRanking/$endRanking/$name/$email",
            object : TypeToken<List<Player>>() {}.type
        ) as MutableList<Player>
    }

    fun getTeam(id: Long): Team {
        // Reads a single Team; the id goes in a query parameter.
        return super.get("/team?id=$id", Team::class.java) as Team
    }

    fun getPlayer(id: Long): Player {
        return super.get("/player?id=$id", Player::class.java) as Player
    }

    /**
     * Returns the match history as a plain list; getHistoryUnified returns one wrapper object
     * through get.
     */
    fun getHistoryMatchs(idUser: Long): List<Match> {
        return super.getList(
            "/match/GetHistory/$idUser",
            object : TypeToken<List<Match>>() {}.type
        ) as List<Match>
    }

    fun getHistoryUnified(idUser: Long): WsHistoryUnified {
        return super.get(
            "/match/GetHistoryUnified/$idUser",
            WsHistoryUnified::class.java
        ) as WsHistoryUnified
    }


    /**
     * The match id is a path segment after the team id, with no query string.
     */
    fun GetHistoryByTeamFilterFinish(idTeam: Long, idMatch: Long): List<Match> {
        return super.getList(
            "/match/GetHistoryByTeamFilterFinish/$idTeam/$idMatch",
            object : TypeToken<List<Match>>() {}.type
        ) as List<Match>
    }

    /**
     * Adds a pichanga id segment and returns one WsStatisticsUnified object instead of a list.
     */
    fun GetHistoryByTeamFilterFinishUnified(
        idTeam: Long,
        idMatch: Long,
        idPichanga: Long
    ): WsStatisticsUnified {
        return super.get(
            "/match/GetHistoryByTeamFilterFinishUnified/$idTeam/$idMatch/$idPichanga",
            WsStatisticsUnified::class.java
        ) as WsStatisticsUnified
    }

    /**
     * Takes only the team id; the filtered form is GetHistoryByTeamFilterFinish.
     */
    fun GetHistoryByTeam(idTeam: Long): List<Match> {
        return super.getList(
            "/match/GetHistoryByTeam/$idTeam",
            object : TypeToken<List<Match>>() {}.type
        ) as List<Match>
    }

    /**
     * Sends the same path as getMatchPending. At runtime List and MutableList both check against
     * java.util.List, so the two casts behave the same.
     */
    fun getPendingMatches(idPlayer: Long): List<Match> {
        return super.getList(
            "/match/GetPendingMatches/$idPlayer",
            object : TypeToken<List<Match>>() {}.type
        ) as List<Match>
    }

    /**
     * Takes a numeric city id. getSearchMatchsGoogle takes a string city id and returns a wrapper
     * instead of a list.
     */
    fun getSearchMatchs(idCity: Long, idType: Long, idGender: Long, latitude: Double, longitude: Double): List<Match> {
        return super.getList(
            "/match/GetMatches/$idCity/$idType/$idGender/$latitude/$longitude",
            object : TypeToken<List<Match>>() {}.type
        ) as MutableList<Match>
    }

    fun getSearchMatchsGoogle(
        idCity: String, idType: Long, idGender: Long, latitude: Double, longitude: Double
    ): WsHistoryUnified {
        // Reads one WsHistoryUnified object through get, not a list through getList.
        return super.get(
            "/match/GetMatchesGoogleUnified/$idCity/$idType/$idGender/$latitude/$longitude",
            WsHistoryUnified::class.java
        ) as WsHistoryUnified
    }

    /**
     * The match id goes in a query parameter.
     */
    fun getMatch(id: Long): Match {
        return super.get("/match?id=$id", Match::class.java) as Match
    }

    fun getPichanga(id: Long): Pichanga {
        // The pichanga id goes in a query parameter.
        return super.get("/pichanga?id=$id", Pichanga::class.java) as Pichanga
    }

    /**
     * Has the same path and result as getPendingMatches.
     */
    fun getMatchPending(id_user: Long): List<Match> {
        return super.getList(
            "/match/GetPendingMatches/$id_user",
            object : TypeToken<List<Match>>() {}.type
        ) as MutableList<Match>
    }

    /**
     * Reads one WsMatchesPendingUnified object through get.
     */
    fun getMatchesPendingUnified(id_user: Long): WsMatchesPendingUnified {
        return super.get(
            "/match/GetPendingMatchesUnified/$id_user",
            WsMatchesPendingUnified::class.java
        ) as WsMatchesPendingUnified
    }

    /**
     * The user id goes in a query parameter.
     */
    fun getUser(id: Long): User {
        return super.get("/user?id=$id", User::class.java) as User
    }

    /**
     * The raw email string is the body passed to postObject, and the reply is read as a User.
     */
    fun postSearchByEmail(email: String): User {
        return super.postObject(
            "/user/searchbyemail",
            User::class.java,
            email
        ) as User
    }

    /**
     * Works like postSearchByEmail, with the uid string as the body.
     */
    fun postSearchByUid(uid: String): User {
        return super.postObject(
            "/user/SearchByUid",
            User::class.java,
            uid
        ) as User
    }

    /**
     * Takes no arguments and returns the full country list.
     */
    fun getCountries(): List<Country> {
        return super.getList(
            "/country/getall",
            object : TypeToken<List<Country>>() {}.type
        ) as List<Country>
    }

    /**
     * Only the coordinates are sent, and the reply is read as a list of Country.
     */
    fun getCitiesByLocation(latitude: Double, longitude: Double): List<Country> {
        return super.getList(
            "/country/FindCityByPosition/$latitude/$longitude",
            object : TypeToken<List<Country>>() {}.type
        ) as List<Country>
    }

    /**
     * Posts the whole User, and the result must be a Long or the cast throws.
     */
    fun postUser(user: User): Long {
        return super.post(
            "/user",
            User::class.java,
            user
        ) as Long
    }

    /**
     * Posts the same User type to a different registration path; the result is cast to Long.
     */
    fun postUserFromDynamic(user: User): Long {
        return super.post(
            "/User/RegisterUserFromDynamic",
            User::class.java,
            user
        ) as Long
    }

    /**
     * This method and the two CreateBasicUser methods after it send the same UserBasic and read
     * the same WsResponseUserBasic; only the team, match or pichanga path differs.
     */
    fun postCreateBasicUserForTeam(userBasic: UserBasic): WsResponseUserBasic {
        return super.postObject(
            "/User/CreateBasicUserForTeam",
            WsResponseUserBasic::class.java,
            userBasic
        ) as WsResponseUserBasic
    }

    fun postCreateBasicUserForMatch(userBasic: UserBasic): WsResponseUserBasic {
        return super.postObject(
            "/User/CreateBasicUserForMatch",
            WsResponseUserBasic::class.java,
            userBasic
        ) as WsResponseUserBasic
    }

    fun postCreateBasicUserForPichanga(userBasic: UserBasic): WsResponseUserBasic {
        return super.postObject(
            "/User/CreateBasicUserForPichanga",
            WsResponseUserBasic::class.java,
            userBasic
        ) as WsResponseUserBasic
    }

    /**
     * Sends the basic user through put and casts the result to Long.
     */
    fun putUpdateBasicUser(userBasic: UserBasic): Long {
        return super.put(
            "/User/UpdateBasicUser",
            WsResponseUserBasic::class.java,
            userBasic
        ) as Long
    }

    fun postTeamPlayer(teamPlayer: TeamPlayer): Long {
        return super.post(
            "/teamplayer",
            TeamPlayer::class.java,
            teamPlayer
        ) as Long
    }

    /**
     * postLongResponse already returns a Long, so this method has no cast.
     */
    fun postInvitePlayerToMatch(requestJoinMatch: RequestJoinMatch): Long {
        return super.postLongResponse(
            "/Match/InvitePlayerToMatch",
            RequestJoinMatch::class.java,
            requestJoinMatch
        )
    }

    /**
     * Works like postInvitePlayerToMatch, for a pichanga; the result is again a Long with no cast.
     */
    fun postInvitePlayerToPichanga(requestJoinPichanga: RequestJoinPichanga): Long {
        return super.postLongResponse(
            "/Pichanga/InvitePlayerToPichanga",
            RequestJoinPichanga::class.java,
            requestJoinPichanga
        )
    }

    /**
     * The reply message is parsed with toLong, so "42" yields 42 while a message such as "ok"
     * throws NumberFormatException.
     */
    fun putUser(user: User): Long {
        return super.putResponse(
            "/user",
            User::class.java,
            user
        ).message.toLong()
    }

    fun putUserLanguage(user: User): Long {
        // Only id and language are copied from user into the object that is sent.
        val userLanguage = UserLanguage()
        userLanguage.id = user.id
        userLanguage.language = user.language

        // Parses the reply message with toLong, as putUser does.
        return super.putResponse(
            "/User/ActualizarIdioma",
            UserLanguage::class.java,
            userLanguage
        ).message.toLong()
    }

    /**
     * Parses the reply message with toLong, as putUser does.
     */
    fun putPlayer(player: Player): Long {
        return super.putResponse(
            "/player",
            Player::class.java,
            player
        ).message.toLong()
    }

    /**
     * Posts the UploadImage with its class and casts the result to Long.
     */
    fun postPlayerSendPhoto(uploadImage: UploadImage): Long {
        return super.post(
            "/Player/SendPhoto",
            UploadImage::class.java,
            uploadImage
        ) as Long
    }

    /**
     * Works like postPlayerSendPhoto, but targets the team path.
     */
    fun postTeamSendPhoto(uploadImage: UploadImage): Long {
        return super.post(
            "/Team/SendPhoto",
            UploadImage::class.java,
            uploadImage
        ) as Long
    }

    /**
     * Posts the Team to /Team/PostWithImage and casts the result to Long.
     */
    fun postTeam(team: Team): Long {
        return super.post(
            "/Team/PostWithImage",
            Team::class.java,
            team
        ) as Long
    }

    /**
     * Uses the two-argument post and returns its result without a cast, so callers get Any and
     * must check its type themselves.
     */
    fun deleteTeamPlayer(wsDelete: WsDelete): Any {
        return super.post(
            "/Team/DeleteTeamPlayer",
            wsDelete
        )
    }

    /**
     * Sends a WsDeleteTeam rather than a WsDelete and also returns the result as Any.
     */
    fun deleteTeam(wsDelete: WsDeleteTeam): Any {
        return super.post(
            "/Team/DeleteTeam",
            wsDelete
        )
    }

    /**
     * Posts the Match with its class and casts the result to Long.
     */
    fun postMatch(match: Match): Long {
        return super.post(
            "/match",
            Match::class.java,
            match
        ) as Long
    }

    /**
     * Takes an ExitMatch, the same type that postExitMatch sends, so only the path tells a join
     * from an exit. Results of the two-argument post are cast to Double here, not Long.
     */
    fun postJoinMatch(exitMatch: ExitMatch): Double {
        return super.post(
            "/Match/RequestJoinMatch",
            exitMatch
        ) as Double
    }

    /**
     * Sends a RequestJoinPichanga through the two-argument post; the result must be a Double or
     * the cast throws.
     */
    fun postJoinPichanga(requestJoinPichanga: RequestJoinPichanga): Double {
        return super.post(
            "/Pichanga/RequestJoinPichanga",
            requestJoinPichanga
        ) as Double
    }

    /**
     * Sends the same ExitMatch type as postJoinMatch to the exit path; the result is cast to
     * Double.
     */
    fun postExitMatch(exitMatch: ExitMatch): Double {
        return super.post(
            "/Match/RequestExitMatch",
            exitMatch
        ) as Double
    }

    /**
     * Sends an ExitPichanga to the exit path; the result is cast to Double.
     */
    fun postExitPichanga(exitPichanga: ExitPichanga): Double {
        return super.post(
            "/Pichanga/RequestExitPichanga",
            exitPichanga
        ) as Double
    }

    /**
     * The two invitation methods post the same RequestPlayers type to Match or Pichanga paths and
     * share the Double cast.
     */
    fun postInvitationToMatch(requestPlayers: RequestPlayers): Double {
        return super.post(
            "/Match/InvitationToMatch",
            requestPlayers
        ) as Double
    }

    fun postInvitationToPichanga(requestPlayers: RequestPlayers): Double {
        return super.post(
            "/Pichanga/InvitationToPichanga",
            requestPlayers
        ) as Double
    }

    /**
     * Overloaded with the Pichanga version below. Kotlin picks the overload from the argument's
     * static type, and that choice decides whether the Match or the Pichanga path is used.
     */
    fun postUpdateStatusRequestPlayers(match: Match): Double {
        return super.post(
            "/Match/UpdateStatusRequestPlayers",
            match
        ) as Double
    }

    /**
     * Reads the reply as a WsResponseUpdatePichangaTeam through postObject.
     */
    fun postUpdateImagePichangaTeam(pichanga: Pichanga): WsResponseUpdatePichangaTeam {
        return super.postObject(
            "/Pichanga/UpdateImagePichangaTeam",
            WsResponseUpdatePichangaTeam::class.java,
            pichanga
        ) as WsResponseUpdatePichangaTeam
    }

    /**
     * The Pichanga overload of postUpdateStatusRequestPlayers; its result is cast to Double.
     */
    fun postUpdateStatusRequestPlayers(pichanga: Pichanga): Double {
        return super.post("/Pichanga/UpdateStatusRequestPlayers", pichanga) as Double
    }

    /**
     * The cancel methods send the whole Match or Pichanga through put and cast the result to Long.
     */
    fun putMatchCancel(match: Match): Long {
        return super.put(
            "/Match/CancelGame",
            Match::class.java,
            match
        ) as Long
    }

    fun putPichangaCancel(pichanga: Pichanga): Long {
        return super.put(
            "/Pichanga/CancelGame",
            Pichanga::class.java,
            pichanga
        ) as Long
    }

    /**
     * Sends to /match; putMatchUpdateInfo, putMatchEdit and putMatchFinishGame send the same Match
     * type to their own sub-paths.
     */
    fun putMatch(match: Match): Long {
        return super.put(
            "/match",
            Match::class.java,
            match
        ) as Long
    }

    fun putMatchUpdateInfo(match: Match): Long {
        return super.put(
            "/match/UpdateInfo",
            Match::class.java,
            match
        ) as Long
    }

    /**
     * Unlike putMatch, which sends to plain /match, this method sends to /pichanga/FinishPichanga.
     */
    fun putPichanga(pichanga: Pichanga): Long {
        return super.put(
            "/pichanga/FinishPichanga",
            Pichanga::class.java,
            pichanga
        ) as Long
    }

    /**
     * Sends the Pichanga to /pichanga/UpdateInfo and casts the result to Long.
     */
    fun putPichangaUpdateInfo(pichanga: Pichanga): Long {
        return super.put(
            "/pichanga/UpdateInfo",
            Pichanga::class.java,
            pichanga
        ) as Long
    }

    /**
     * Sends the Match to /Match/EditResultGame and casts the result to Long.
     */
    fun putMatchEdit(match: Match): Long {
        return super.put(
            "/Match/EditResultGame",
            Match::class.java,
            match
        ) as Long
    }

    /**
     * Sends the Match to /Match/FinishGame and casts the result to Long.
     */
    fun putMatchFinishGame(match: Match): Long {
        return super.put(
            "/Match/FinishGame",
            Match::class.java,
            match
        ) as Long
    }

    /**
     * Sends the Match to /Match/SaveVoteMatch; the vote data travels inside the Match object, and
     * the result is cast to Long.
     */
    fun putSaveVoteMatch(match: Match): Long {
        return super.put(
            "/Match/SaveVoteMatch",
            Match::class.java,
            match
        ) as Long
    }

    /**
     * Works like putSaveVoteMatch, but sends a Pichanga to /Pichanga/SaveVotePichanga.
     */
    fun putSaveVotePichanga(pichanga: Pichanga): Long {
        return super.put(
            "/Pichanga/SaveVotePichanga",
            Pichanga::class.java,
            pichanga
        ) as Long
    }

    /**
     * Sends the Match to /Match/ConflictFinishGame and casts the result to Long.
     */
    fun putMatchConflictFinishGame(match: Match): Long {
        return super.put(
            "/Match/ConflictFinishGame",
            Match::class.java,
            match
        ) as Long
    }

    /**
     * Sends the MatchPlayer through put and casts the result to Long.
     */
    fun putMatchPlayer(matchPlayer: MatchPlayer): Long {
        return super.put(
            "/MatchPlayer",
            MatchPlayer::class.java,
            matchPlayer
        ) as Long
    }

    /**
     * Works like putMatchPlayer, for a PichangaPlayer.
     */
    fun putPichangaPlayer(pichangaPlayer: PichangaPlayer): Long {
        return super.put(
            "/PichangaPlayer",
            PichangaPlayer::class.java,
            pichangaPlayer
        ) as Long
    }

    /**
     * Sends the Team through put and casts the result to Long.
     */
    fun putTeam(team: Team): Long {
        return super.put(
            "/team",
            Team::class.java,
            team
        ) as Long
    }

    /**
     * Sends the TeamPlayer through put and casts the result to Long.
     */
    fun putTeamPlayer(team: TeamPlayer): Long {
        return super.put(
            "/TeamPlayer",
            TeamPlayer::class.java,
            team
        ) as Long
    }

    /**
     * userId goes in the path and token in the ApnFcm query parameter. The body argument carries
     * no data, and the result is returned as Any.
     */
    fun updateToken(userId: Long, token: String): Any {
        return super.post(
            "/User/UpdateApnFcm/$userId?ApnFcm=$token",
            ""
        )
    }

    /**
     * Posts the File itself and returns the result without a cast.
     */
    fun postPlayerImage(file: File): Any {
        return super.post(
            "/Player/PostImage",
            file
        )
    }

    /**
     * Works like postPlayerImage, with the team id passed in the IdTeam query parameter.
     */
    fun postTeamImage(id: Long, file: File): Any {
        return super.post(
            "/Team/PostImage?IdTeam=$id",
            file
        )
    }

    /**
     * The filter is percent-encoded before it goes into the path. For example, "san
     * isidro" becomes "san%20isidro".
     */
    fun getCities(filter: String): WsSuggestions {
        return super.get(
            "/Country/GeoComplete/${encodePath(filter)}",
            WsSuggestions::class.java
        ) as WsSuggestions
    }

    /**
     * Form encoding turns a space into "+" and an existing "+" into "%2B", so replacing "+"
     * afterwards only touches spaces. For example, "a+b c" becomes "a%2Bb+c" and then "a%2Bb%20c".
     */
    private fun encodePath(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20")

    fun getCityId(locationId: String): Double {
        // Uses the single-argument get and casts the result to Double; locationId is written into
        // the path as given.
        return super.get(
            "/Country/GeoLocation/$locationId"
        ) as Double
    }

    fun getPlaceGoogle(externalURL: String): PlaceGoogle {
        // Passes a full external URL to getExternalAPI instead of a server path and reads the
        // reply as PlaceGoogle.
        return super.getExternalAPI(externalURL, PlaceGoogle::class.java) as PlaceGoogle
    }

    /**
     * Posts the Pichanga with its class and casts the result to Long.
     */
    fun postPichanga(pichanga: Pichanga): Long {
        return super.post(
            "/Pichanga",
            Pichanga::class.java,
            pichanga
        ) as Long
    }

    fun postDividePichangaPlayer(pichanga: Pichanga): Long {
        // postLongResponse returns a Long directly, so this method has no cast.
        return super.postLongResponse(
            "/Pichanga/DividePichangaPlayer",
            Pichanga::class.java,
            pichanga
        )
    }

    /**
     * Builds a query string from the filters that are set, then adds the relations and the paging
     * fields. A zero id, an empty string or a null isPublic means the filter is left out rather
     * than sent.
     */
    fun teams(
        page: Int,
        perPage: Int,
        sort: String,
        cityGoogleId: String,
        name: String,
        gameTypeIdc: Long,
        genderIdc: Long,
        isPublic: Int?,
        idPlayer: Long,
        notIdPlayer: Long,
        relations: List<String>
    ): List<Team> {
        val params = ArrayList<String>()
        // Text filters use form encoding, unlike encodePath, so the name "los tigres" is sent as
        // "Name=los+tigres".
        if (cityGoogleId.isNotEmpty()) params.add("CityGoogleId=${URLEncoder.encode(cityGoogleId, "UTF-8")}")
        if (name.isNotEmpty()) params.add("Name=${URLEncoder.encode(name, "UTF-8")}")
        if (gameTypeIdc != 0L) params.add("GameTypeIdc=$gameTypeIdc")
        if (genderIdc != 0L) params.add("GenderIdc=$genderIdc")
        // null leaves IsPublic out entirely, while 0 is still sent as "IsPublic=0".
        if (isPublic != null) params.add("IsPublic=$isPublic")
        if (idPlayer != 0L) params.add("IdPlayer=$idPlayer")
        if (notIdPlayer != 0L) params.add("NotIdPlayer=$notIdPlayer")
        // Each relation repeats the Relations key, and an empty list adds none.
        for (relation in relations) {
            // URLEncoder does form encoding, so a space becomes "+" rather than "%20". For
            // example, "Team Players" is sent as "Team+Players".
            params.add("Relations=${URLEncoder.encode(relation, "UTF-8")}")
        }
        // Page and PerPage are always sent, even when no filter is set.
        params.add("Page=$page")
        params.add("PerPage=$perPage")
        params.add("Sort=${URLEncoder.encode(sort, "UTF-8")}")
        // For example, page 1, perPage 20, sort "Name", name "los tigres" and genderIdc 2, with
        // everything else empty or zero, gives
        // /Team/V2/Teams?Name=los+tigres&GenderIdc=2&Page=1&PerPage=20&Sort=Name.
        return super.getList(
            "/Team/V2/Teams?${params.joinToString("&")}",
            object : TypeToken<List<Team>>() {}.type
        ) as MutableList<Team>
    }

    /**
     * Posts the TeamPlayer to the V2 path and casts the result to Long.
     */
    fun postTeamPlayerV2(teamPlayer: TeamPlayer): Long {
        return super.post(
            "/TeamPlayer/V2/TeamPlayer",
            TeamPlayer::class.java,
            teamPlayer
        ) as Long
    }

    fun notifications(
        page: Int,
        perPage: Int,
        sort: String,
        idPlayer: Long
    ): List<Notification> {
        val params = ArrayList<String>()
        // An idPlayer of 0 leaves the filter out, so the request carries only the paging fields.
        if (idPlayer != 0L) params.add("IdPlayer=$idPlayer")
        params.add("Page=$page")
        params.add("PerPage=$perPage")
        params.add("Sort=${URLEncoder.encode(sort, "UTF-8")}")
        // For example, idPlayer 7, page 2, perPage 10 and sort "Date desc" gives
        // /Notification/V2/Notifications?IdPlayer=7&Page=2&PerPage=10&Sort=Date+desc.
        return super.getList(
            "/Notification/V2/Notifications?${params.joinToString("&")}",
            object : TypeToken<List<Notification>>() {}.type
        ) as MutableList<Notification>
    }
}
