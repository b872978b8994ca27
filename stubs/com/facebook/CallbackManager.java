// Stand-in for the Facebook SDK's CallbackManager: the activity hands it its results, and the
// sign-in result (request code LoginManager.REQUEST_CODE) goes to the callback registered with it.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return requestCode == LoginManager.REQUEST_CODE
                            && LoginManager.getInstance().deliver(this, resultCode, data);
                }
            };
        }
    }
}
