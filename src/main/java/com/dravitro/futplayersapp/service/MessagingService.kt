/*
 * Receives Firebase Cloud Messaging pushes and turns each one carrying data into a high-priority
 * notification that opens JMainActivityV2. onMessageReceived hands the string form of the data map
 * to processMessage. processMessage builds the launch intent and its extras, makes sure the
 * channel exists, and posts the notification. Every notification is posted under id 0, so a new
 * push replaces the one still shown. Refreshed tokens are only written to the log.
 */
package com.dravitro.futplayersapp.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.entity.WsNotification
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2
import java.time.LocalDateTime

class MessagingService : FirebaseMessagingService(){

    private val channelId = "futplayers_channel"
    private val channelName = "PUSH_FUTPLAYERS"
    private val channelDescription = "Notificaciones varias de PUSH"
    /**
     * Computed once when the service instance is created, so every notification posted by the same
     * instance shares this group key.
     */
    private val groupId = LocalDateTime.now().toString()

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Notification-only messages have an empty data map, so they produce nothing here.
        if (!remoteMessage.data.isEmpty()) { processMessage(remoteMessage.data.toString()) }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun processMessage(paramMessage: String?) {
        val context: Context = this

        var intent = Intent(context, JMainActivityV2::class.java)
        // A service has no task of its own, so NEW_TASK is needed to start the activity;
        // CLEAR_TASK drops any existing task so the activity starts fresh.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        if (paramMessage != null){
            // The substring check avoids parsing payloads that cannot hold an id. If Gson rejects
            // the text, the intent just lacks id_notification and the notification is still
            // posted.
            if (paramMessage.contains("id_notification")){
                try {
                    val value = Gson().fromJson(paramMessage, WsNotification::class.java)
                    intent.putExtra("id_notification",value.id_notification)
                } catch (e: JsonSyntaxException) {
                    Log.d(App.tag, "Message text could not be parsed", e)
                }
            }
            // Set for every non-null payload, even when parsing failed.
            intent.putExtra("notify", true)
        }
        val pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // The content text shows the raw payload string, not a parsed field.
        val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(paramMessage)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(Uri.parse("android.resource://${packageName}/${R.raw.referee}"))
                .setAutoCancel(true)
                .setVibrate(longArrayOf(500, 500, 500))
                .setGroup(groupId)

        // The channel is created only on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { getNotificationChannel(channelId) }
        builder.setContentIntent(pendingIntent)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // The fixed id 0 makes each push overwrite the previous notification instead of stacking.
        notificationManager.notify(0, builder.build())
    }

    /**
     * Creating a channel whose id already exists leaves its importance as set by the system or
     * user and updates only the name and description, so calling this for every message is
     * harmless.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun getNotificationChannel(paramChannelId: String): NotificationChannel {
        val notificationChannel = NotificationChannel(
                paramChannelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.description = channelDescription
        notificationChannel.enableVibration(true)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)

        return  notificationChannel
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(App.tag, "Refreshed token: $token")
    }
}
