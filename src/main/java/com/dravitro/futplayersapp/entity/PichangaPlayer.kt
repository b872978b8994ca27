/*
 * Links a player to a match and a side, with goal, status and position fields, and answers admin
 * questions against a team's collectionTeamPlayer.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class PichangaPlayer: Entity() {
	var pichangaId: Int = 0
	var teamId: Int = 0
	var playerId: Int = 0
	var goals: Int = 0
	var statusType: Int = 0
	var statusIdc: Int = 0
	var selectedBestPlayer: Int = 0
	var number: Int = 0
	var typeTeam: String = ""
	var substitute: Boolean = false
	var ranking: Int = 0
	var placeIdc: Int = 0
	var x: Double = 0.0
	var y: Double = 0.0

	@Throws(CloneNotSupportedException::class)
	public override fun clone(): Any {
		return super.clone()
	}

	lateinit var pichanga: Pichanga
	lateinit var player: Player

	fun isAdmin(player: Player, team: Team): Boolean {
		// Both ids must match this record before the team roster is searched. A null player or
		// team id throws here.
		if (this.playerId == player.id!!.toInt() && this.teamId == team.id!!.toInt()) {
			for (teamPlayer in team.collectionTeamPlayer) {
				if (teamPlayer.playerId == player.id){
					if(teamPlayer.isTeamAdmin)
						return true
				}
			}
		}
		return false
	}

	fun isAdmin(team: Team): Boolean {
		if (this.teamId == team.id!!.toInt()) {
			for (teamPlayer in team.collectionTeamPlayer) {
				// Reads the lateinit player, which must be set first or the access throws.
				if (teamPlayer.playerId == player.id){
					if(teamPlayer.isTeamAdmin)
						return true
				}
			}
		}
		return false
	}

	fun countAdmin(team: Team): Int {
		var count = 0
		// Counts every admin in the team, or returns 0 when this record belongs to another team.
		if (this.teamId == team.id!!.toInt()) {
			for (teamPlayer in team.collectionTeamPlayer) {
				if(teamPlayer.isTeamAdmin)
					count++
			}
		}
		return count
	}
}
