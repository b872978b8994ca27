// Stand-in for Google Sign-In: there is no Google account here, so the signed-in account is the
// one the run sets in the system properties stub.google.id, stub.google.email and (optional)
// stub.google.name. The activity result for the sign-in Intent is answered with that account; it
// fails with ApiException when the result has no data (cancelled) or no identity is set.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501, SIGN_IN_FAILED = 12500;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = System.getProperty("stub.google.id"), email = System.getProperty("stub.google.email");
        if (data == null)
            return new Task<>(null, new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        if (id == null || email == null)
            return new Task<>(null, new ApiException(new Status(SIGN_IN_FAILED,
                    "No Google account set (system properties stub.google.id, stub.google.email)")));
        return new Task<>(new GoogleSignInAccount(id, email, System.getProperty("stub.google.name")), null);
    }
}
