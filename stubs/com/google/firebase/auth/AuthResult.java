// Stand-in for Firebase Auth's AuthResult: marks a sign-in that succeeded; the app reads the
// signed-in user from FirebaseAuth.getCurrentUser().
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
