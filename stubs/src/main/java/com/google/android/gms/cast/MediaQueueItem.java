// Stand-in for the Google Cast SDK (play-services-cast), which is not served: one entry of the
// simulated receiver's queue (media, autoplay, start time and preload time in seconds).
package com.google.android.gms.cast;

/**
 * Immutable queue entry built through its Builder, with no item id, unlike the Cast SDK's class.
 */
public class MediaQueueItem {
    private final MediaInfo media;
    private final boolean autoplay;
    private final double startTime;
    private final double preloadTime;

    private MediaQueueItem(Builder builder) {
        media = builder.media;
        autoplay = builder.autoplay;
        startTime = builder.startTime;
        preloadTime = builder.preloadTime;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getPreloadTime() {
        return preloadTime;
    }

    @Override
    public String toString() {
        return "MediaQueueItem{contentId=" + (media == null ? null : media.getContentId()) + ", autoplay=" + autoplay
                + ", startTime=" + startTime + ", preloadTime=" + preloadTime + '}';
    }

    public static class Builder {
        private final MediaInfo media;
        private boolean autoplay = true;
        private double startTime;
        private double preloadTime;

        /**
         * A null media is accepted here, while the Cast SDK throws IllegalArgumentException.
         */
        public Builder(MediaInfo media) {
            this.media = media;
        }

        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setStartTime(double startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setPreloadTime(double preloadTime) {
            this.preloadTime = preloadTime;
            return this;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(this);
        }
    }
}
