/*
 * Serializable best-player pick whose init block copies the constructor's player into the lateinit
 * property, so it is always set after construction.
 */
package com.dravitro.futplayersapp.entity

import java.io.Serializable

class PichangaSelectBestPlayer(var piuchangaPlayerId: Long,
                               var pichangaPlayerSelectBest: Long,
                               var pichangaId: Long,
                               bestPlayer: Player):Serializable {
	lateinit var bestPlayer: Player
	var id: Int = 0

	init {
		this.bestPlayer = bestPlayer
	}
}
