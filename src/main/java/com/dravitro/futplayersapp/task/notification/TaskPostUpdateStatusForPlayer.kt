/*
 * Posts a status update for one player in an IO coroutine and reports the id returned by the
 * server to a callback on the main thread. execute attaches the stored token before the call. Any
 * exception from the request is turned into Error with -1 as the id. The returned Job is the only
 * handle for cancelling the request.
 */
package com.dravitro.futplayersapp.task.notification

import android.content.Context
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskPostUpdateStatusForPlayer(private val context: Context, private val playerId: Long,  val onUpdateNotification : OnUpdateNotification) {

    interface OnUpdateNotification {
        fun onFinish(wsResponse: WsResponse, responseId: Long)
    }

    fun execute(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val service = WebService(context)
            //Se envia el token
            service.setToken(DToken(context).get().token)

            try {
                val responseId = service.postUpdateStatusForPlayer(playerId)

                withContext(Dispatchers.Main) {
                    onUpdateNotification.onFinish(WsResponse.Ok, responseId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    // -1 stands for no id, since the request failed.
                    onUpdateNotification.onFinish(WsResponse.Error, -1)
                }
            }
        }
    }
}
