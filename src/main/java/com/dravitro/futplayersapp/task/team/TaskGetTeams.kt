/*
 * Fetches a paged, filtered list of teams from the web service off the main thread and reports the
 * result to a listener on the main thread. The caller builds the task with a Context, the filter
 * parameters and the listener, then calls execute. The listener gets called once per run: with Ok
 * and the list, or with Error and an empty list.
 */
package com.dravitro.futplayersapp.task.team

import android.content.Context
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.domain.model.team.TeamsParams
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskGetTeams(
    private val context: Context,
    private val params: TeamsParams,
    val onGetTeams: OnGetTeams,
) {

    /**
     * Returns the Job from a new IO scope that is tied to no lifecycle, so only the caller can
     * cancel it.
     */
    fun execute() = CoroutineScope(Dispatchers.IO).launch {
        val webService = WebService(context).apply {
            // The stored token is set on the service before the request.
            token = DToken(context).get().token
        }
        try {
            val lstTeams = webService.teams(
                page = params.page,
                perPage = params.perPage,
                sort = params.sort,
                cityGoogleId = params.cityGoogleId,
                name = params.name,
                gameTypeIdc = params.gameTypeIdc,
                genderIdc = params.genderIdc,
                isPublic = params.isPublic,
                idPlayer = params.idPlayer,
                notIdPlayer = params.notIdPlayer,
                relations = params.relations,
            )

            // Switches to Main so the listener can update the UI directly.
            withContext(Dispatchers.Main) {
                onGetTeams.onFinish(WsResponse.Ok, lstTeams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                onGetTeams.onFinish(WsResponse.Error, mutableListOf())
            }
        }
    }

    interface OnGetTeams {
        fun onFinish(wsResponse: WsResponse, lstTeams: List<Team>)
    }
}
