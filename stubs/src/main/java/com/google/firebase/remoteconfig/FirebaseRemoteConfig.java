// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served):
// one instance for the process. There is no config server behind it: the settings and the
// in-app defaults it is given govern nothing, activate and fetch change nothing, and so the app
// runs on its own defaults.
package com.google.firebase.remoteconfig;

import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    public void setDefaultsAsync(Map<String, Object> defaults) {
    }

    /** Nothing was fetched, so nothing is activated. */
    public boolean activate() {
        return false;
    }

    public void fetch(long minimumFetchIntervalInSeconds) {
    }
}
