// Stand-in for the Facebook SDK's LoginManager: there is no Facebook app or server here, so signing
// in shows no screen. It answers, as the SDK's login activity would, with an activity result
// (request code REQUEST_CODE) posted to the main thread: the identity the run sets in the system
// property stub.facebook.id, or a cancel when that is unset. The activity passes the result to its
// CallbackManager, which calls the callback registered for it here.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String id = System.getProperty("stub.facebook.id");
        int resultCode = id == null || id.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        Intent data = new Intent().putExtra("userId", id)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                        int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new FacebookException(e.toString());
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** Hands a sign-in result to the callback registered on callbackManager; false if there is none. */
    public boolean deliver(CallbackManager callbackManager, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (callback == null) return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("userId") == null) {
            callback.onError(new FacebookException("Facebook sign-in failed"));
        } else {
            AccessToken token = new AccessToken(data.getStringExtra("userId"),
                    data.getStringArrayListExtra("permissions"));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
