/*
 * Holds a team's record: city, game type and gender as ids plus resolved objects, coordinates,
 * ranking and image data, and @Ignore-marked tallies, flags and lists of team and match players.
 * Callers fill the lateinit objects before reading them.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import com.dravitro.futplayersapp.legacy.annotation.Ignore

class Team : Entity() {
    var cityId: Long = 0

    /**
     * Reading cityType, gameType, gender or name before assignment throws
     * UninitializedPropertyAccessException, while the id fields default to 0.
     */
    @Ignore
    lateinit var cityType: City

    @Ignore
    var gameDraw: Long = 0

    @Ignore
    var gameLose: Long = 0

    @Ignore
    lateinit var gameType: Classifier
    var gameTypeIdc: Long = 0

    @Ignore
    var gameWins: Long = 0

    @Ignore
    lateinit var gender: Classifier
    var genderIdc: Long = 0
    var image: String? = null
    var imageBase64: String? = null

    @Ignore
    var isAdmin = false

    @Ignore
    var isSelectedTeam = false
    var latitudeCity = 0.0
    var longitudeCity = 0.0
    lateinit var name: String

    @Ignore
    var points: Long = 0
    var ranking = 0
    var cityGoogleId = ""
    var nameCityGoogle = ""
    var isPublic = true

    @Ignore
    var collectionTeamPlayer: MutableList<TeamPlayer> = ArrayList()

    @Ignore
    var collectionCaptainsTeamPlayer: MutableList<TeamPlayer> = ArrayList()

    @Ignore
    var collectionMatchPlayer: MutableList<MatchPlayer> = ArrayList()

    @Ignore
    var collectionConfirmMatchPlayer: MutableList<MatchPlayer> = ArrayList()
    /**
     * Returns whatever Entity's clone produces, exposed as public.
     */
    public override fun clone(): Any {
        return super.clone()
    }
}
