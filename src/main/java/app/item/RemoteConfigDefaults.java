package app.item;

import java.util.Collections;
import java.util.Map;

/**
 * The in-app defaults RemoteConfigHolder gives FirebaseRemoteConfig. The app reads no remote
 * config key, so there are none.
 */
public final class RemoteConfigDefaults {

    public static final Map<String, Object> DEFAULT_CONFIG = Collections.emptyMap();

    private RemoteConfigDefaults() {
    }
}
