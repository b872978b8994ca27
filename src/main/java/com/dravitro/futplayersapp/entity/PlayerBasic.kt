/*
 * Carries the same player fields as Player. Here image has no default, and clone returns Entity's
 * copy unchanged, with no separate position list.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import com.dravitro.futplayersapp.legacy.annotation.Ignore
import java.util.Date

class PlayerBasic: Entity(), Cloneable {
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
    /**
     * Unlike the other strings in this class, image has no default, so it must be assigned before
     * toString or any other read.
     */
    lateinit var image: String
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

    override fun toString(): String {
        // Labels the output as Player and leaves out the city lookup fields and match counts. Any
        // unset lateinit field makes this call throw.
        return "Player(genderIdc=$genderIdc, cityId=$cityId, userId=$userId, name='$name', nickName='$nickName', email='$email', birdthday=$birdthday, latitude=$latitude, longitude=$longitude, height=$height, weight=$weight, ranking=$ranking, image='$image', user=$user, collectionPosition=$collectionPosition)"
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super<Entity>.clone()
    }
}
