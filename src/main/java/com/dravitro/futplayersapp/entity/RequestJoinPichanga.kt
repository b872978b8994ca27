/*
 * Holds player, pichanga and team ids plus a free-text team type, copied through Entity's clone.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class RequestJoinPichanga: Entity(), Cloneable{
    var playerId: Long = 0
    var pichangaId: Long = 0
    var teamId: Long = 0
    var typeTeam: String = ""

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super<Entity>.clone()
    }
}
