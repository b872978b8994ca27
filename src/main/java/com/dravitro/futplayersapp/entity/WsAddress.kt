/*
 * Holds country and state strings, both lateinit, so reading either before assignment throws.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class WsAddress : Entity() {

    lateinit var country: String
    lateinit var state: String

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

}
