// Stand-in for the Google Cast SDK (play-services-cast), which is not served: an ad break placed at
// a position of the stream, made of clips named by id. The simulated receiver plays the break while
// the stream position is inside [position, position + duration).
package com.google.android.gms.cast;

import java.util.Arrays;

public class AdBreakInfo {
    private final long playbackPositionInMs;
    private final String id;
    private final String[] breakClipIds;
    private final long durationInMs;
    private final boolean embedded;

    private AdBreakInfo(Builder builder) {
        playbackPositionInMs = builder.playbackPositionInMs;
        id = builder.id;
        breakClipIds = builder.breakClipIds;
        durationInMs = builder.durationInMs;
        embedded = builder.embedded;
    }

    public long getPlaybackPositionInMs() {
        return playbackPositionInMs;
    }

    public String getId() {
        return id;
    }

    public String[] getBreakClipIds() {
        return breakClipIds;
    }

    public long getDurationInMs() {
        return durationInMs;
    }

    @Override
    public String toString() {
        return "AdBreakInfo{id=" + id + ", position=" + playbackPositionInMs + ", durationInMs=" + durationInMs
                + ", clips=" + Arrays.toString(breakClipIds) + ", embedded=" + embedded + '}';
    }

    public static class Builder {
        private final long playbackPositionInMs;
        private String id;
        private String[] breakClipIds = new String[0];
        private long durationInMs;
        private boolean embedded;

        public Builder(long playbackPositionInMs) {
            this.playbackPositionInMs = playbackPositionInMs;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setBreakClipIds(String[] breakClipIds) {
            this.breakClipIds = breakClipIds;
            return this;
        }

        public Builder setDurationInMs(long durationInMs) {
            this.durationInMs = durationInMs;
            return this;
        }

        /** The break is part of the content's own stream (stitched in), not a separate clip. */
        public Builder setIsEmbedded(boolean embedded) {
            this.embedded = embedded;
            return this;
        }

        public AdBreakInfo build() {
            return new AdBreakInfo(this);
        }
    }
}
