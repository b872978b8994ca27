// Stand-in for Firebase In-App Messaging: there is no campaign server, so no message is ever
// shown and the switches change nothing.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();

    public static FirebaseInAppMessaging getInstance() {
        return instance;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
    }

    public void setAutomaticDataCollectionEnabled(boolean enabled) {
    }
}
