/*
 * Loads teams asynchronously. execute passes the TeamsParams to a TaskGetTeams with an anonymous
 * callback and starts the task. The response and team list are then forwarded unchanged to the
 * ResultListener.
 */
package com.dravitro.futplayersapp.domain.usecase.team

import android.content.Context
import com.dravitro.futplayersapp.domain.model.team.TeamsParams
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.task.team.TaskGetTeams
import javax.inject.Inject

class GetTeamsUseCase @Inject constructor(private val context: Context) {

    /**
     * Each call creates and starts its own task, and nothing here cancels or merges overlapping
     * requests.
     */
    fun execute(params: TeamsParams, resultListener: ResultListener){
        TaskGetTeams(context,params, object : TaskGetTeams.OnGetTeams{
            override fun onFinish(wsResponse: WsResponse, lstTeams: List<Team>) {
                resultListener.onResult(wsResponse, lstTeams)
            }
        }).execute()
    }

    interface ResultListener{
        fun onResult(wsResponse: WsResponse, teams: List<Team>)
    }
}
