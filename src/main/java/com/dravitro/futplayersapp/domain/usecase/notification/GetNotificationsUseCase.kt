/*
 * Fetches notifications asynchronously. execute builds a TaskGetNotifications from the params and
 * an anonymous callback, then starts it. When the task calls onFinish, the response and list are
 * passed unchanged to the caller's ResultListener.
 */
package com.dravitro.futplayersapp.domain.usecase.notification

import android.content.Context
import com.dravitro.futplayersapp.domain.model.notification.NotificationParam
import com.dravitro.futplayersapp.entity.Notification
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.task.notification.TaskGetNotifications
import javax.inject.Inject

class GetNotificationsUseCase @Inject constructor(private val context: Context){

    /**
     * This returns before any data exists, so the caller receives results only through
     * resultListener.
     */
    fun execute(params: NotificationParam, resultListener: ResultListener){
        TaskGetNotifications(context,params, object : TaskGetNotifications.OnGetNotification{
            override fun onFinish(wsResponse: WsResponse, lstNotifications: List<Notification>) {
                resultListener.onResult(wsResponse, lstNotifications)
            }
        }).execute()
    }

    interface ResultListener{
        fun onResult(wsResponse: WsResponse, notifications: List<Notification>)
    }
}
