/*
 * Three ids tying a player and team to a match, all defaulting to zero; clone defers to Entity.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class RequestJoinMatch: Entity(), Cloneable{
    var matchId: Long = 0
    var playerId: Long = 0
    var teamId: Long = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super<Entity>.clone()
    }
}
