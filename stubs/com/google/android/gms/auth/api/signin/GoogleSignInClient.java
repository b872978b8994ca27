// Stand-in for Google Sign-In's GoogleSignInClient: its sign-in Intent opens nothing (there is no
// Google account screen here); the result delivered for it is read by
// GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** The stand-in keeps no session, so there is nothing to end. */
    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
