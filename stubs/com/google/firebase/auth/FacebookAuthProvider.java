// Stand-in for Firebase Auth's FacebookAuthProvider: a credential for the Facebook user the
// Facebook stand-in's access token names ("stub-facebook-token:" + id). Firebase would ask
// Facebook for that user's email and name; here they are the system properties
// stub.facebook.email and stub.facebook.name, which the Facebook stand-in answers with too.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    private static final String TOKEN_PREFIX = "stub-facebook-token:";

    public static AuthCredential getCredential(String accessToken) {
        String id = accessToken != null && accessToken.startsWith(TOKEN_PREFIX) ? accessToken.substring(TOKEN_PREFIX.length()) : null;
        return new AuthCredential("facebook.com", id, System.getProperty("stub.facebook.email"), System.getProperty("stub.facebook.name"));
    }
}
