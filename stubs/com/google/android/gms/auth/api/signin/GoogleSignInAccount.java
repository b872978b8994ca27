// Stand-in for Google Sign-In's GoogleSignInAccount. Its ID token is the stand-in's own, unsigned:
// the account's claims as a URL query (sub, email, name), which the Firebase Auth stand-in reads.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String id, String email, String name) {
        this.id = id;
        this.email = email;
        Uri.Builder claims = new Uri.Builder().appendQueryParameter("sub", id).appendQueryParameter("email", email);
        if (name != null) claims.appendQueryParameter("name", name);
        this.idToken = claims.build().getEncodedQuery();
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
