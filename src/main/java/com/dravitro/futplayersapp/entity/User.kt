/*
 * Keeps a user's login data, linked external ids, device and language settings and an attached
 * Player, with profileId defaulting to 1.
 */
package com.dravitro.futplayersapp.entity

import com.google.gson.Gson
import com.dravitro.futplayersapp.legacy.Entity
import com.dravitro.futplayersapp.legacy.annotation.Ignore
import com.dravitro.futplayersapp.legacy.annotation.Nullable

class User : Entity() {
    var availableToMatch = 0
    var enableLogin = 0

    @Nullable
    lateinit var facebookId: String

    @Nullable
    lateinit var firebaseId: String

    @Nullable
    lateinit var googleId: String
    var idCreatedBy: Long = 0
    var idMatch: Long = 0
    var idTeam: Long = 0
    lateinit var login: String
    lateinit var name: String
    lateinit var password: String
    var apnFcm: String = ""
    var deviceId: String = ""
    var language: String = ""

    @Ignore
    var loginPassword: String=""

    @Ignore
    var confirmPassword: String = ""

    @Ignore
    var player : Player = Player()
    var profileId: Long = 1

    @Nullable
    var imageUserBasic: String = ""

    /**
     * Copies by round-tripping through Gson JSON. Nested objects such as player therefore become
     * new instances rather than shared references, and the result is typed as User.
     */
    public override fun clone(): User {
        val json = Gson().toJson(this, User::class.java)
        return Gson().fromJson(json, User::class.java)
    }
}
