// Stand-in for Firebase Auth's GoogleAuthProvider: a credential for the account named by the
// claims (sub, email, name) in the Google Sign-In stand-in's ID token.
package com.google.firebase.auth;

import android.net.Uri;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null) throw new IllegalArgumentException("idToken is required");
        Uri claims = Uri.parse("?" + idToken);
        return new AuthCredential("google.com", claims.getQueryParameter("sub"),
                claims.getQueryParameter("email"), claims.getQueryParameter("name"));
    }
}
