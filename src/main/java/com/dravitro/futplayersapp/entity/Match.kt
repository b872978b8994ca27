/*
 * Match holds one match's location, teams, scores, status codes and related player lists. Its id
 * fields sit beside lateinit object references for the same teams and players. Reading any
 * lateinit field before it has been assigned throws, so a loader must fill these fields before
 * callers read them.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import java.util.Date

class Match : Entity() {
    var latitude: Double = 0.0

    var longitude: Double = 0.0

    var idCreatedBy: Long = 0

    var idTeamFinish: Long = 0

    var idPlayerVoteBy: Long = 0

    var wasAlreadyFinish: Boolean = false

    var createdBy: Player? = null

    var localTeamId: Long = 0

    var rivalTeamId: Long = 0

    var idBestPlayerId: Long = 0

    var typeIdc: Long = 0

    var statusIdc: Long = 0

    var statusType: Long = 0

    var localScore: Int = 0

    var rivalScore: Int = 0

    lateinit var matchDate: Date

    var detail: String = ""

    var placeName: String = ""

    var requestPlayerLocalTeam: Long = 0

    var requestPlayerRivalTeam: Long = 0

    // True when the given player is registered in this match.
    fun inMatch(idPlayer: Long): Boolean {
        // playerId on MatchPlayer is an Int, so the Long argument is converted before comparing.
        // This call throws if collectionMatchPlayer has not been assigned yet.
        return collectionMatchPlayer.any { it.playerId == idPlayer.toInt() }
    }

    lateinit var localTeam: Team

    lateinit var rivalTeam: Team

    var selectBestPlayer: Player? = null

    lateinit var teamNotification: TeamNotification

    lateinit var type: Classifier

    lateinit var collectionMatchPlayersWithGoals: List<MatchPlayer>

    lateinit var collectionMatchPlayer: List<MatchPlayer>

    lateinit var collectionRequestJoinMatch: List<MatchPlayer>

    lateinit var collectionMatchPlayerRanking: List<MatchPlayerRanking>

    lateinit var matchSelectBestPlayer: MatchSelectBestPlayer

    /**
     * The result is typed Any, so callers must cast it back to Match.
     */
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }
}
