/*
 * Converts live stream attributes into Cast objects: a metadata record with title and subtitle,
 * and a MediaInfo for an HLS stream. The metadata is built first and passed to
 * liveStreamToMediaInfo. That method adds the image URLs to it and wraps it with the source URL,
 * stream type, content type and optional duration. The $default variant fills in the live stream
 * type and the HLS MIME type when the mask asks for them.
 */
package app.cast3;

import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

public abstract class LiveStreamExtensionsKt {
    public static final MediaMetadata liveStreamToMediaMetadata(LiveStreamAttributes attributes) {
        Intrinsics.checkNotNullParameter(attributes, "<this>");
        MediaMetadata metadata = new MediaMetadata(2);
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", attributes.getTitle());
        // The description goes in as returned, with no substitution for null.
        metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", attributes.getDescription());
        return metadata;
    }

    /**
     * Mask bit 8 replaces streamType with 2, Cast's live stream type, and bit 16 replaces
     * contentType with the HLS playlist MIME type; the other arguments pass through unchanged. For
     * example, mask 24 applies both defaults.
     */
    public static MediaInfo liveStreamToMediaInfo$default(LiveStreamAttributes liveStreamAttributes, MediaMetadata metadata, Long duration, List list, int streamType, String contentType, int mask, Object obj) {
        if ((mask & 8) != 0) {
            streamType = 2;
        }
        if ((mask & 16) != 0) {
            contentType = "application/vnd.apple.mpegurl";
        }
        return liveStreamToMediaInfo(liveStreamAttributes, metadata, duration, list, streamType, contentType);
    }

    public static final MediaInfo liveStreamToMediaInfo(LiveStreamAttributes $this$liveStreamToMediaInfo, MediaMetadata mediaMetadata, Long duration, List list, int streamType, String contentType) {
        Intrinsics.checkNotNullParameter($this$liveStreamToMediaInfo, "<this>");
        Intrinsics.checkNotNullParameter(mediaMetadata, "mediaMetadata");
        Intrinsics.checkNotNullParameter(list, "images");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Logger4 logger4 = Logger4.INSTANCE;
        Logger2.LoggerCompanion.log(logger4, "urlToMediaInfo() images: " + list, "LiveStreamAttributesExtensions", false, 4, null);
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String imageUrl = (String) iterator.next();
                Logger2.LoggerCompanion.log(logger4, "urlToMediaInfo() image: " + imageUrl, "LiveStreamAttributesExtensions", false, 4, null);
                // Each parsed URL is appended to the caller's metadata object, so the
                // MediaMetadata passed in is changed in place.
                Uri uri = Uri.parse(imageUrl);
                mediaMetadata.addImage(new WebImage(uri));
            }
        }
        String url = $this$liveStreamToMediaInfo.getSourceUrl();
        // Images are already added to the metadata by the time a null source URL makes this throw.
        if (url == null) {
            throw new IllegalArgumentException("urlToMediaInfo() Unable to create MediaInfo due to null source url");
        }
        MediaInfo.Builder mediaBuilder = new MediaInfo.Builder(url).setStreamType(streamType).setContentType(contentType).setMetadata(mediaMetadata).setHlsSegmentFormat("ts").setHlsVideoSegmentFormat("mpeg2_ts");
        Intrinsics.checkNotNullExpressionValue(mediaBuilder, "Builder(sourceUrl ?: thr\u2026eoSegmentFormat.MPEG2_TS)");
        // Stream duration is set only when one is given; otherwise the builder's default stays.
        if (duration != null) {
            mediaBuilder.setStreamDuration(duration.longValue());
        }
        MediaInfo mediaInfo = mediaBuilder.build();
        Intrinsics.checkNotNullExpressionValue(mediaInfo, "mediaBuilder.build()");
        return mediaInfo;
    }
}
