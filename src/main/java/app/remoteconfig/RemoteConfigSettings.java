/*
 * Immutable pair of fetch timeout and minimum fetch interval, built only through Builder, which
 * starts from 60 and ConfigFetchHandler's default interval and rejects negative values.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public class RemoteConfigSettings implements FirebaseRemoteConfigSettings {
    private final long fetchTimeout;
    private final long minimumFetchInterval;

    /**
     * Copies the builder's values, so later builder calls do not change an instance already built.
     */
    private RemoteConfigSettings(Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public long getFetchTimeout() {
        return this.fetchTimeout;
    }

    public long getMinimumFetchInterval() {
        return this.minimumFetchInterval;
    }

    public static class Builder {
        private long fetchTimeout = 60L;
        private long minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        public RemoteConfigSettings.Builder setFetchTimeout(long fetchTimeout) {
            // Zero passes and only negatives throw; for example, -5 gives a message ending "-5 is
            // an invalid argument" and leaves the old value in place.
            if (fetchTimeout < 0L) {
                throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument", fetchTimeout));
            } else {
                this.fetchTimeout = fetchTimeout;
                return this;
            }
        }

        public RemoteConfigSettings.Builder setMinimumFetchInterval(long minimumFetchInterval) {
            // Same rule as setFetchTimeout: 0 is accepted, and any negative throws before the
            // field changes.
            if (minimumFetchInterval < 0L) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + minimumFetchInterval + " is an invalid argument");
            } else {
                this.minimumFetchInterval = minimumFetchInterval;
                return this;
            }
        }

        /**
         * Can be called repeatedly; each call returns a new instance holding the builder's current
         * values.
         */
        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }
    }
}
