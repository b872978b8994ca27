/*
 * Serializable record of one ranking given to a match player in a match.
 */
package com.dravitro.futplayersapp.entity

import java.io.Serializable

class MatchPlayerRanking(

    var matchPlayerId: Long,
    var ranking: Int,
    var matchPlayerRegisterFor: Long,
    var matchId: Long
) :
    Serializable {
    var id: Long = 0
}
