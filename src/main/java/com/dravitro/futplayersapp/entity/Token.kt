/*
 * Pairs a token string and its expiration date with a user id.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import java.util.Date

class Token : Entity() {
    var userId: Long = 0
    lateinit var expiration: Date
    lateinit var token: String
    public override fun clone(): Any {
        return super.clone()
    }
}
