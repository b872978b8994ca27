/*
 * Describes a match notice sent to a team: place, dates and coordinates, both team ids, the match
 * id, a status code and per-player entries.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class TeamNotification : Entity() {
    var address = ""
    var matchDate = ""
    var messageDate = ""
    var message = ""
    var latitude = 0.0
    var longitude = 0.0
    var localTeamId = 0
    var rivalTeamId = 0
    var matchId = 0
    var statusIdc = 0
    lateinit var collectionTeamNotificationPlayer: MutableList<TeamNotificationPlayer>
    public override fun clone(): Any {
        return super.clone()
    }
}
