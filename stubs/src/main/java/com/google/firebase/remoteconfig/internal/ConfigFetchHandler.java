// Stand-in for Firebase Remote Config's ConfigFetchHandler (firebase-config is not served): only
// the default minimum interval between fetches, twelve hours.
package com.google.firebase.remoteconfig.internal;

import java.util.concurrent.TimeUnit;

public class ConfigFetchHandler {

    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = TimeUnit.HOURS.toSeconds(12);

    private ConfigFetchHandler() {
    }
}
