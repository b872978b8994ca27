/*
 * Serializable ranking entry keyed by pichanga player, registering id and pichanga; id stays 0
 * until assigned.
 */
package com.dravitro.futplayersapp.entity

import java.io.Serializable

class PichangaPlayerRanking(var pichangaPlayerId: Long,
                            var ranking: Int,
                            var pichangaPlayerRegisterFor: Long,
                            var pichangaId: Long):Serializable {
	var id: Long  = 0

}
