// Stand-in for the Places SDK entry point: no Google server is called, so the key is only kept
// to tell that the SDK was set up.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    /** The app makes no calls through a client: autocomplete goes through the Autocomplete screen. */
    public static void createClient(Context context) {
        if (!isInitialized()) throw new IllegalStateException("Places must be initialized first");
    }
}
