// Stand-in for Firebase Cloud Messaging's FirebaseMessaging. The registration token is the system
// property stub.fcm.token when set, otherwise one made up once per process; there is no FCM
// server, so topic subscriptions have nowhere to go and simply succeed.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final String token = System.getProperty("stub.fcm.token", UUID.randomUUID().toString());

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return new Task<>(token, null);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return new Task<>(null, null);
    }
}
