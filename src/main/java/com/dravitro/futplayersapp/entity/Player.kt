/*
 * Holds a player's profile, coordinates, body measurements, ranking and won/lost/draw counts as
 * mutable fields, and offers two ways to copy them. The member clone starts from Entity's clone
 * and then gives the copy its own position list. The extension below builds a fresh Player one
 * field at a time.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import com.dravitro.futplayersapp.legacy.annotation.Ignore
import java.util.Date

class Player: Entity(), Cloneable {
    var genderIdc: Long = 0
    var cityId: Long = 0
    var userId: Long = 0
    lateinit var name: String
    lateinit var nickName: String
    lateinit var email: String
    lateinit var birdthday: Date
    var latitude: Double = 0.0
    var longitude: Double =0.0
    var height: Double = 0.0
    var weight: Double = 0.0
    var ranking: Int = 0
    var image: String = ""
    @Ignore
    var user: User? = null
    @Ignore
    var collectionPosition: MutableList<Classifier> = mutableListOf()
    var nameCityGoogle: String = ""
    var cityGoogleId: String = ""
    var latitudeCity: Double = 0.0
    var longitudeCity: Double = 0.0
    var wonMatches: Long = 0
    var lostMatches: Long = 0
    var drawMatches: Long = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        val clon = super<Entity>.clone() as Player
        // A new list lets callers add or remove positions on the copy without changing the
        // original, though the Classifier objects inside are still shared by both.
        clon.collectionPosition = collectionPosition.toMutableList()
        return clon
    }
}

/**
 * Copies each scalar field into a new Player, leaving user null and collectionPosition empty on
 * the result.
 */
fun Player.clone(): Player{
    val player = Player()
    player.wonMatches = this.wonMatches
    player.lostMatches= this.lostMatches
    player.drawMatches = this.drawMatches
    player.genderIdc = this.genderIdc
    player.cityId = this.cityId
    player.userId = this.userId
    // These reads hit lateinit properties, so the source must already have name, nickName, email
    // and birdthday set, or Kotlin throws UninitializedPropertyAccessException.
    player.name = this.name
    player.nickName = this.nickName
    player.email = this.email
    player.birdthday = this.birdthday
    player.latitude = this.latitude
    player.longitude = this.longitude
    player.height = this.height
    player.weight = this.weight
    player.ranking = this.ranking
    player.image = this.image
    player.cityGoogleId = this.cityGoogleId
    player.nameCityGoogle = this.nameCityGoogle
    player.latitudeCity = this.latitudeCity
    player.longitudeCity = this.longitudeCity

    return player
}
