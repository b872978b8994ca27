/*
 * Serializable record of one best-player pick in a match. The init block copies the constructor's
 * bestPlayer into the lateinit field, so that field is always set.
 */
package com.dravitro.futplayersapp.entity

import java.io.Serializable

class MatchSelectBestPlayer(
    var matchPlayerId: Long,
    var matchPlayerSelectBest: Long,
    var matchId: Long,
    bestPlayer: Player

) :
    Serializable {
    var id: Int = 0

    lateinit var bestPlayer: Player

    init {
        this.bestPlayer = bestPlayer
    }
}
