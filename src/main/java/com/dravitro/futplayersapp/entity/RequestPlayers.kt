/*
 * Holds ids of a requesting player, team, pichanga, match and team city, plus a lateinit list of
 * requested position ids; clone defers to Entity.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class RequestPlayers: Entity(), Cloneable{
    var playerRequestId: Long = 0
    var teamId: Long = 0
    var pichangaId: Long = 0
    var matchId: Long = 0
    lateinit var colPositionsRequest: List<Long>
    var teamCityId: Long = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super<Entity>.clone()
    }
}
