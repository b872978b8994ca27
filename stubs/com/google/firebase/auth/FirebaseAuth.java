// Stand-in for Firebase Authentication: signs in as the identity a credential carries, keeping
// the user in memory until signOut. The same provider account always gets the same uid.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.providerUid == null)
            return new Task<>(null, new Exception("The " + credential.provider + " credential names no account"));
        String uid = UUID.nameUUIDFromBytes((credential.provider + ":" + credential.providerUid)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28);
        currentUser = new FirebaseUser(uid, credential.email, credential.name);
        return new Task<>(new AuthResult(), null);
    }

    public void signOut() {
        currentUser = null;
    }
}
