// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: a
// plain holder of the options that the app's OptionsProvider builds. The simulated framework reads
// the receiver application id (it names the session's category) and the media options (the media
// notification's target activity); the rest is kept as given.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
    private final String receiverApplicationId;
    private final CastMediaOptions castMediaOptions;
    private final boolean stopReceiverApplicationWhenEndingSession;
    private final boolean resumeSavedSession;

    private CastOptions(Builder builder) {
        receiverApplicationId = builder.receiverApplicationId;
        castMediaOptions = builder.castMediaOptions;
        stopReceiverApplicationWhenEndingSession = builder.stopReceiverApplicationWhenEndingSession;
        resumeSavedSession = builder.resumeSavedSession;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public CastMediaOptions getCastMediaOptions() {
        return castMediaOptions;
    }

    public static class Builder {
        private String receiverApplicationId;
        private CastMediaOptions castMediaOptions;
        private boolean stopReceiverApplicationWhenEndingSession;
        private boolean resumeSavedSession;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            this.castMediaOptions = castMediaOptions;
            return this;
        }

        public Builder setStopReceiverApplicationWhenEndingSession(boolean stop) {
            stopReceiverApplicationWhenEndingSession = stop;
            return this;
        }

        public Builder setResumeSavedSession(boolean resume) {
            resumeSavedSession = resume;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(this);
        }
    }
}
