/*
 * Links a player id to a position id with an attached Classifier, and clone defers to Entity.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import com.dravitro.futplayersapp.legacy.annotation.Ignore

class PlayerPosition: Entity(), Cloneable {
    var playerId: Long = 0
    var placeIdc: Long = 0
    @Ignore
    var classifier: Classifier = Classifier()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super<Entity>.clone()
    }
}
