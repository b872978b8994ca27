/*
 * Holds username and password as lateinit strings. toString reads both, so calling it before both
 * are set throws.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class WsLogin : Entity() {

    lateinit var username: String
    lateinit var password: String

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun toString(): String {
        return "WsLogin(username='$username', password='$password')"
    }


}
