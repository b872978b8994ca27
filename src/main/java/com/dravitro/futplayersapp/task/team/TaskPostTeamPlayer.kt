/*
 * Sends one team-player record to the web service off the main thread and passes the returned id
 * to a listener on the main thread. Like the other tasks, it sets the stored token first and
 * reports Ok or Error.
 */
package com.dravitro.futplayersapp.task.team

import android.content.Context
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.entity.TeamPlayer
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskPostTeamPlayer(
    private val context: Context,
    private val teamPlayer: TeamPlayer,
    val onPostTeamPlayer: OnPostTeamPlayer,
) {

    fun execute() = CoroutineScope(Dispatchers.IO).launch {
        val webService = WebService(context).apply {
            token = DToken(context).get().token
        }
        try {
            // The qualified this names the task's field, not the coroutine scope.
            val id = webService.postTeamPlayerV2(this@TaskPostTeamPlayer.teamPlayer)

            withContext(Dispatchers.Main) {
                onPostTeamPlayer.onFinish(WsResponse.Ok, id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                // 0L signals that there is no id, since the id parameter is not nullable.
                onPostTeamPlayer.onFinish(WsResponse.Error, 0L)
            }
        }
    }

    interface OnPostTeamPlayer {
        fun onFinish(wsResponse: WsResponse, id: Long)
    }
}
