/*
 * MatchPlayer holds one player's slot in a match: team, shirt number, position, ranking, goals and
 * substitute flag. Its isAdmin and countAdmin methods decide admin status by scanning the given
 * team's collectionTeamPlayer for an entry with this player's id and isTeamAdmin set. They return
 * false or 0 at once when the row belongs to a different team.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class MatchPlayer : Entity() {
    var matchId: Int = 0

    var teamId: Int = 0

    var playerId: Int = 0

    var number: Int = 0

    var placeIdc: Int = 0

    var y: Double = 0.0

    var x: Double = 0.0

    var ranking: Int = 0

    var selectedBestPlayer: Int = 0

    var substitute: Boolean = false

    var goals: Int = 0

    lateinit var player: Player

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    fun isAdmin(player: Player, team: Team):Boolean{
        // Both `!!` operators throw if player.id or team.id is null. The player argument must also
        // be the same player as this row, not just any admin.
        if(this.playerId== player.id!!.toInt() && this.teamId == team.id!!.toInt()){
            for (elem in team.collectionTeamPlayer){
                if(elem.playerId == player.id && elem.isTeamAdmin){
                    return true
                }
            }
            return false
        }
        else{
            return false
        }
    }

    /**
     * This overload matches on the lateinit `player` field, so that field must be assigned before
     * the call.
     */
    fun isAdmin(team: Team):Boolean{
        if(this.teamId == team.id!!.toInt()){
            for (elem in team.collectionTeamPlayer){
                if(elem.playerId == player.id && elem.isTeamAdmin){
                    return true
                }
            }
            return false
        }
        else{
            return false
        }
    }

    /**
     * Every matching admin entry is counted, duplicates included. For example, if teamId 5 equals
     * team.id 5 and two entries for this player have isTeamAdmin set, the result is 2.
     */
    fun countAdmin(team: Team):Int{
        var c =0
        if(this.teamId == team.id!!.toInt()){
            for (elem in team.collectionTeamPlayer){
                if(elem.playerId == player.id && elem.isTeamAdmin){
                    c++
                }
            }
            return c
        }
        else{
            return c
        }
    }
}
