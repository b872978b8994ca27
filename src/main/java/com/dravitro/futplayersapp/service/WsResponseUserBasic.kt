/*
 * Holds two integer fields on an Entity subclass. It widens clone to public and delegates to
 * Entity's implementation, which may throw CloneNotSupportedException.
 */
package com.dravitro.futplayersapp.service

import com.dravitro.futplayersapp.legacy.Entity

class WsResponseUserBasic : Entity(){
    var item1: Int = 0
    var item2: Int = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
