/*
 * Handles the accept and cancel choices of the friendly notification dialog. Each choice sets the
 * notification's statusIdc to the matching Config.NotificationState value, then starts the
 * activity's Send task with 1 for accept or 0 for cancel, and dismisses
 * dialogPichangaNotification. The status is set before Send starts, so Send receives the new
 * value.
 */
package com.dravitro.futplayersapp.ui.activityV2.notification

import android.os.AsyncTask
import com.dravitro.futplayersapp.entity.Notification
import com.dravitro.futplayersapp.ui.dialogv2.DialogFriendlyNotificationV2
import com.dravitro.futplayersapp.util.Config

class FriendlyPichangaOnFinish (private val notification: Notification, private val activity: NotificationActivityV2) :
    DialogFriendlyNotificationV2.OnFinish {
    override fun onAccept() {
        notification.statusIdc = Config.NotificationState.notificationAccept
        activity.Send(notification, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        activity.dialogPichangaNotification.dismiss()
    }

    override fun onCancel() {
        notification.statusIdc = Config.NotificationState.notificationCancel
        activity.Send(notification, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        activity.dialogPichangaNotification.dismiss()
    }
}
