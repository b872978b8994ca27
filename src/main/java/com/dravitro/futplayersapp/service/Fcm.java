/*
 * Turns incoming Firebase data messages into a notification the user can tap. onMessageReceived
 * passes the title, the body and the data map as JSON to higherOreo, which builds the
 * notification, registers the high-importance channel and posts it. clickNotify turns that JSON
 * into the tap intent for JMainActivityV2. The channel fields and the group id are fixed per
 * service instance and shared by every notification it posts.
 */
package com.dravitro.futplayersapp.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.WsNotification;
import com.dravitro.futplayersapp.ui.activityV2.main.JMainActivityV2;

import java.time.LocalDateTime;

//Cloud Messaging
public class Fcm extends FirebaseMessagingService {
    /**
     * _groupId is the service's creation time as text, and it serves both as the notification
     * group and as the tag passed to notify.
     */
    private String _channelId, _channelName, _channelDescription, _groupId;

    public Fcm() {
        this._channelId = "futplayers_channel";
        this._channelName = "PUSH_FUTPLAYERS";
        this._channelDescription = "Notificaciones varias de PUSH";
        this._groupId = LocalDateTime.now().toString();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        // Messages with an empty data map are not shown by this method. Title and body fall back
        // to null when the message has no notification part.
        if (message.getData().size() > 0) {
            // The data map's JSON form is passed on as the message text that clickNotify
            // inspects.
            RemoteMessage.Notification notification = message.getNotification();
            higherOreo(notification != null ? notification.getTitle() : null, notification != null ? notification.getBody() : null, new Gson().toJson(message.getData()));
        }
    }

    private void lowerOreo(String title, String body, String message) {
        Notification notification = new NotificationCompat.Builder(this, this._channelId)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(body)
                .setContentIntent(clickNotify(message))
                .setGroup(this._groupId)
                .build();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(this._groupId, 0, notification);
    }

    //Android 8+
    private void higherOreo(String title, String body, String message) {
        Notification notification = new NotificationCompat.Builder(this, this._channelId)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(body)
                .setContentIntent(clickNotify(message))
                .setGroup(this._groupId)
                .build();

        // Creating a channel whose id already exists does not change its importance, so
        // IMPORTANCE_HIGH only takes effect the first time the channel is registered on the
        // device.
        NotificationChannel notificationChannel = new NotificationChannel(this._channelId, this._channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(this._channelDescription);
        notificationChannel.setShowBadge(true);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.getApplicationContext());

        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // The tag _groupId and the id 0 stay the same for every message this instance handles,
            // so each new notification replaces the one already shown. Nothing is shown unless
            // POST_NOTIFICATIONS is granted.
            notificationManager.notify(this._groupId, 0, notification);
        }

    }

    /**
     * Any non-empty message sets the notify extra. The id_notification extra is added only when
     * that substring appears, after the text is parsed as a WsNotification. On malformed JSON the
     * error goes to Crashlytics and the intent keeps the extras already set.
     */
    public PendingIntent clickNotify(String message) {
        Intent _intent = new Intent(this.getApplicationContext(), JMainActivityV2.class);
        // If JMainActivityV2 is already open, the activities above it are cleared and the existing
        // instance receives the intent instead of a new one being created.
        _intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        FirebaseCrashlytics.getInstance().log("Message: " + message);

        try {
            if (message != null && !message.isEmpty()) {
                if (message.contains("id_notification")) {
                    Gson gson = new Gson();
                    String json = message.toString();
                    WsNotification wsNotification = gson.fromJson(json, WsNotification.class);
                    _intent.putExtra("id_notification", wsNotification.getId_notification());
                }
                _intent.putExtra("notify", true);

            }
        } catch (JsonSyntaxException jsonSyntaxException) {
            FirebaseCrashlytics.getInstance().recordException(jsonSyntaxException);
        }

        //Android 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, whose extras are overwritten by the latest message. Android 12 and
            // later require an explicit mutability flag.
            return PendingIntent.getActivity(this, 0, _intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Below Android 12 the intent is immutable, and FLAG_ONE_SHOT lets it be sent only
            // once.
            return PendingIntent.getActivity(this, 0, _intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * The refreshed registration token is only written to the debug log.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.d(App.getTag(), s);
    }


}
