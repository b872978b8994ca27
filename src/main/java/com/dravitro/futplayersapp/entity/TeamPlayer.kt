/*
 * Links a player to a team with a shirt number, position code, flags and x/y placement; equality
 * rests only on the id.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import com.dravitro.futplayersapp.legacy.annotation.Ignore
import java.util.Objects

class TeamPlayer : Entity() {
    var teamId: Long = 0
    var playerId: Long = 0
    var placeIdc: Long = 20
    var number = 0
    var substitute = false
    var isTeamAdmin = true
    var pending = true
    var x = 0.0
    var y = 0.0

    @Ignore
    lateinit var player: Player

    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Hashes and compares by id alone, so two TeamPlayer objects with the same id match in sets
     * and list lookups even when other fields differ.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(getId())
    }

    override fun equals(obj: Any?): Boolean {
        return if (obj is TeamPlayer) {
            obj.getId() == getId()
        } else false
    }

    /**
     * Copies id, team, player ids, x/y and the player object from a MatchPlayer, then resets the
     * rest: placeIdc 20, substitute, not admin, not pending, number 0.
     */
    fun setTeamFromMatchPlayer(matchPlayer: MatchPlayer) {
        id = matchPlayer.getId()
        teamId = matchPlayer.teamId.toLong()
        playerId = matchPlayer.playerId.toLong()
        placeIdc = 20
        substitute = true
        isTeamAdmin = false
        pending = false
        number = 0
        x = matchPlayer.x
        y =matchPlayer.y
        player= matchPlayer.player
    }
}
