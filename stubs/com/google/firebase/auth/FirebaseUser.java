// Stand-in for Firebase Auth's FirebaseUser: a signed-in user with its Firebase uid, email and
// name (no photo).
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    /** As with the real one, a Firebase user's own provider is "firebase". */
    public String getProviderId() {
        return "firebase";
    }
}
