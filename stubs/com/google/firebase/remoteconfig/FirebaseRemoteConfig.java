// Stand-in for Firebase Remote Config. The values on the "server" are the system properties named
// stub.remoteconfig.<key>; with none set a fetch fails, as when offline, and the app keeps its
// own defaults. Getters read the activated values: "" and 0 for a key that has none.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String PREFIX = "stub.remoteconfig.";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null, null);
    }

    public Task<Void> fetch() {
        Map<String, String> values = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames())
            if (name.startsWith(PREFIX)) values.put(name.substring(PREFIX.length()), System.getProperty(name));
        if (values.isEmpty())
            return new Task<>(null, new Exception("No remote config values (system properties " + PREFIX + "*)"));
        fetched = values;
        return new Task<>(null, null);
    }

    /** Succeeds with true when the fetched values differed from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        if (!fetch.isSuccessful()) return new Task<>(null, fetch.getException());
        return activate();
    }

    /** Makes the last fetched values the active ones; true when they differed. */
    public Task<Boolean> activate() {
        boolean changed = !fetched.equals(active);
        active = fetched;
        return new Task<>(changed, null);
    }

    public String getString(String key) {
        return active.getOrDefault(key, "");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
