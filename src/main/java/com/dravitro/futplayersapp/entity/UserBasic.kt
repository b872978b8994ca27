/*
 * Holds one user's account, login, device and team/match link fields as a mutable Entity. It
 * includes a nested PlayerBasic created up front, and its clone defers to Entity.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import com.dravitro.futplayersapp.legacy.annotation.Ignore
import com.dravitro.futplayersapp.legacy.annotation.Nullable

class UserBasic : Entity() {
    /**
     * The three provider id fields are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @Nullable
    lateinit var firebaseId: String
    @Nullable
    lateinit var facebookId: String
    @Nullable
    lateinit var googleId: String

    /**
     * Starts at 1, while the other id fields start at 0.
     */
    @Ignore
    var profileId: Long = 1
    var idTeam: Long = 0
    var idMatch: Long = 0
    var idPichanga: Long = 0
    var idCreatedBy: Long = 0
    var language: String = "es"
    var typeTeam:String = ""
    var name: String = ""
    var deviceId: String  = ""
    var login: String = ""
    var password: String = ""
    var apnFcm: String  = ""
    var imageUserBasic:String  = ""
    var ImageProfile: String  = ""

    @Ignore
    var player: PlayerBasic = PlayerBasic()

    var availableToMatch: Int = 0
    var confirmPassword: String = ""
    var loginPassword: String = ""
    var statusType: Long = 0
    var enableLogin: Int = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

}
