/*
 * Wraps a list of WsCity suggestions, starting empty, in a cloneable Entity subclass.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class WsSuggestions : Entity() {

    var suggestions : List<WsCity>  = ArrayList()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
