/*
 * Carries a two-part reply: an Int item1 starting at 0 and a String item2 starting empty.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class WsResponseUpdatePichangaTeam : Entity() {


    var item1: Int = 0
    var item2: String = ""

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

}
