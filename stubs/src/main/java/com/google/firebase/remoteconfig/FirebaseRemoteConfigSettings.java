// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config is not
// served): the settings FirebaseRemoteConfig.setConfigSettingsAsync takes. The app's own copy of
// that class, app.remoteconfig.RemoteConfigSettings, implements it.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigSettings {

    long getFetchTimeout();

    long getMinimumFetchInterval();
}
