// Stand-in for the Facebook SDK's FacebookSdk: answers the running application, which the real SDK
// records when it starts with the app.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new FacebookException(e.toString());
        }
    }
}
