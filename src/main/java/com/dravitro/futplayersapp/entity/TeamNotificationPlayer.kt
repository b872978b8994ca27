/*
 * Records one player's reply to a team notification, with a response date and status code.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class TeamNotificationPlayer : Entity() {
    var teamNotificationId = 0
    var playerId = 0
    var teamId = 0
    var responseDate = ""
    var statusIdc = 0
    public override fun clone(): Any {
        return super.clone()
    }
}
