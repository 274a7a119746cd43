// Stand-in for the Google Cast SDK (play-services-cast), which is not served: one ad clip of an ad
// break (id, duration, click-through link), built by the app and played by the simulated receiver.
package com.google.android.gms.cast;

public class AdBreakClipInfo {
    private final String id;
    private final long durationInMs;
    private final long whenSkippableInMs;
    private final String clickThroughUrl;
    private final String hlsSegmentFormat;

    private AdBreakClipInfo(Builder builder) {
        id = builder.id;
        durationInMs = builder.durationInMs;
        whenSkippableInMs = builder.whenSkippableInMs;
        clickThroughUrl = builder.clickThroughUrl;
        hlsSegmentFormat = builder.hlsSegmentFormat;
    }

    public String getId() {
        return id;
    }

    public long getDurationInMs() {
        return durationInMs;
    }

    /**
     * The skip time, click-through link and segment format are only kept for this text here, while
     * the Cast SDK class also has getters for them.
     */
    @Override
    public String toString() {
        return "AdBreakClipInfo{id=" + id + ", durationInMs=" + durationInMs + ", whenSkippableInMs=" + whenSkippableInMs
                + ", clickThroughUrl=" + clickThroughUrl + ", hlsSegmentFormat=" + hlsSegmentFormat + '}';
    }

    public static class Builder {
        private final String id;
        private long durationInMs;
        private long whenSkippableInMs = -1L;
        private String clickThroughUrl;
        private String hlsSegmentFormat;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setClickThroughUrl(String url) {
            clickThroughUrl = url;
            return this;
        }

        public Builder setDurationInMs(long durationInMs) {
            this.durationInMs = durationInMs;
            return this;
        }

        public Builder setWhenSkippableInMs(long whenSkippableInMs) {
            this.whenSkippableInMs = whenSkippableInMs;
            return this;
        }

        public Builder setHlsSegmentFormat(String format) {
            hlsSegmentFormat = format;
            return this;
        }

        public AdBreakClipInfo build() {
            return new AdBreakClipInfo(this);
        }
    }
}
