/*
 * Adds a player to a team through the service. execute posts the given TeamPlayer with a
 * TaskPostTeamPlayer. The response and returned id are then relayed to the caller's
 * ResultListener.
 */
package com.dravitro.futplayersapp.domain.usecase.team

import android.content.Context
import com.dravitro.futplayersapp.entity.TeamPlayer
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.task.team.TaskPostTeamPlayer
import javax.inject.Inject

class JoinTeamPlayerInTeamUseCase @Inject constructor(private val context: Context) {

    fun execute(teamPlayer: TeamPlayer, resultListener: ResultListener){
        TaskPostTeamPlayer(context,teamPlayer, object : TaskPostTeamPlayer.OnPostTeamPlayer{
            override fun onFinish(wsResponse: WsResponse, id: Long) {
                resultListener.onResult(wsResponse, id)
            }
        }).execute()
    }

    interface ResultListener{
        /**
         * Implementers receive the id exactly as the task reports it, along with the WsResponse.
         */
        fun onResult(wsResponse: WsResponse, id: Long)
    }
}
