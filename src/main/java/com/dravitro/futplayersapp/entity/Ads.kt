/*
 * Describes one advertisement by its order, image URL and action URL, with clone made public and
 * left to Entity.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class Ads : Entity() {
    var order: Int = 0
    var imgUrl: String = ""
    var actionUrl: String = ""

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
