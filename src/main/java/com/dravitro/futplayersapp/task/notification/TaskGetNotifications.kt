/*
 * Fetches one page of notifications in an IO coroutine and reports the result to a callback on the
 * main thread. execute builds a WebService, attaches the stored token, then requests notifications
 * using the page, perPage, sort and idPlayer values from params. On success the callback gets Ok
 * and the list. If the request throws, it gets Error and an empty list. The scope is created fresh
 * for each call, so the returned Job is the only handle for cancelling the request.
 */
package com.dravitro.futplayersapp.task.notification

import android.content.Context
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.domain.model.notification.NotificationParam
import com.dravitro.futplayersapp.entity.Notification
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskGetNotifications(private val context: Context, private val params: NotificationParam,  val onGetNotification : OnGetNotification) {

    interface OnGetNotification {
        fun onFinish(wsResponse: WsResponse, lstNotifications: List<Notification>)
    }

    fun execute(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val service = WebService(context)
            //Se envia el token
            service.setToken(DToken(context).get().token)

            // Assigned only inside try, and read only after that assignment succeeds.
            lateinit var fetched: List<Notification>

            try {
                fetched = service.notifications(params.page, params.perPage, params.sort, params.idPlayer)

                withContext(Dispatchers.Main) {
                    onGetNotification.onFinish(WsResponse.Ok, fetched)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    onGetNotification.onFinish(WsResponse.Error, arrayListOf<Notification>())
                }
            }
        }
    }
}
