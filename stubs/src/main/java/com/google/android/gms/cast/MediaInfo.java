// Stand-in for the Google Cast SDK (play-services-cast), which is not served: a media item to play
// on the simulated receiver (content id/URL, stream type and duration, metadata, ad breaks and clips).
// Tracks, text track style, VMAP request, entity, custom data and absolute start time are never set
// by the app's builder calls, so their getters answer null / -1.
package com.google.android.gms.cast;

import org.json.JSONObject;

import java.util.List;

public class MediaInfo {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;
    public static final long UNKNOWN_DURATION = -1L;

    private final String contentId;
    private final int streamType;
    private final String contentType;
    private final MediaMetadata metadata;
    private final long streamDuration;
    private final String hlsSegmentFormat;
    private final String hlsVideoSegmentFormat;
    private final List<AdBreakInfo> adBreaks;
    private final List<AdBreakClipInfo> adBreakClips;

    private MediaInfo(Builder builder) {
        contentId = builder.contentId;
        streamType = builder.streamType;
        contentType = builder.contentType;
        metadata = builder.metadata;
        streamDuration = builder.streamDuration;
        hlsSegmentFormat = builder.hlsSegmentFormat;
        hlsVideoSegmentFormat = builder.hlsVideoSegmentFormat;
        adBreaks = builder.adBreaks;
        adBreakClips = builder.adBreakClips;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * This getter always returns null here, because this builder has no setContentUrl. The Cast
     * SDK returns the URL set on its builder, so the only media location this stub carries is the
     * content id.
     */
    public String getContentUrl() {
        return null;
    }

    public String getContentType() {
        return contentType;
    }

    public int getStreamType() {
        return streamType;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public String getHlsSegmentFormat() {
        return hlsSegmentFormat;
    }

    public String getHlsVideoSegmentFormat() {
        return hlsVideoSegmentFormat;
    }

    public List<AdBreakInfo> getAdBreaks() {
        return adBreaks;
    }

    public List<AdBreakClipInfo> getAdBreakClips() {
        return adBreakClips;
    }

    public List<?> getMediaTracks() {
        return null;
    }

    public Object getTextTrackStyle() {
        return null;
    }

    public Object getVmapAdsRequest() {
        return null;
    }

    public String getEntity() {
        return null;
    }

    public JSONObject getCustomData() {
        return null;
    }

    public long getStartAbsoluteTime() {
        return -1L;
    }

    @Override
    public String toString() {
        return "MediaInfo{contentId=" + contentId + ", streamType=" + streamType + ", contentType=" + contentType
                + ", duration=" + streamDuration + ", metadata=" + metadata + ", adBreaks=" + adBreaks + '}';
    }

    public static class Builder {
        private final String contentId;
        private int streamType = STREAM_TYPE_BUFFERED;
        private String contentType;
        private MediaMetadata metadata;
        private long streamDuration = UNKNOWN_DURATION;
        private String hlsSegmentFormat;
        private String hlsVideoSegmentFormat;
        private List<AdBreakInfo> adBreaks;
        private List<AdBreakClipInfo> adBreakClips;

        public Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder setStreamDuration(long duration) {
            streamDuration = duration;
            return this;
        }

        public Builder setHlsSegmentFormat(String format) {
            hlsSegmentFormat = format;
            return this;
        }

        public Builder setHlsVideoSegmentFormat(String format) {
            hlsVideoSegmentFormat = format;
            return this;
        }

        public Builder setAdBreaks(List<AdBreakInfo> adBreaks) {
            this.adBreaks = adBreaks;
            return this;
        }

        public Builder setAdBreakClips(List<AdBreakClipInfo> adBreakClips) {
            this.adBreakClips = adBreakClips;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
