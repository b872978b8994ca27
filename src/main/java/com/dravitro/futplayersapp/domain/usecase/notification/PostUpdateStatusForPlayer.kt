/*
 * Sends a status update for one player in the background. execute wraps the playerId in a
 * TaskPostUpdateStatusForPlayer and starts it. The service response and returned id are then
 * relayed to the caller's ResultListener.
 */
package com.dravitro.futplayersapp.domain.usecase.notification

import android.content.Context
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.task.notification.TaskPostUpdateStatusForPlayer
import javax.inject.Inject

class PostUpdateStatusForPlayer @Inject constructor(private val context: Context){

    fun execute(playerId: Long, resultListener: ResultListener){
        TaskPostUpdateStatusForPlayer(context,playerId, object : TaskPostUpdateStatusForPlayer.OnUpdateNotification{
            override fun onFinish(wsResponse: WsResponse, responseId: Long) {
                resultListener.onResult(wsResponse, responseId)
            }
        }).execute()
    }

    interface ResultListener{
        /**
         * responseId is handed on exactly as the task reports it.
         */
        fun onResult(wsResponse: WsResponse, responseId: Long)
    }
}
