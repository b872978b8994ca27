// Stand-in for Firebase Auth's AuthCredential: the provider and the identity it vouches for
// (providerUid is null when the provider gave none).
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String providerUid;
    final String email;
    final String name;

    AuthCredential(String provider, String providerUid, String email, String name) {
        this.provider = provider;
        this.providerUid = providerUid;
        this.email = email;
        this.name = name;
    }
}
