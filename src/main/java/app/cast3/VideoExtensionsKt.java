/*
 * Converts video attributes into a Cast MediaInfo for a buffered HLS stream, including its
 * embedded ad breaks. Image URLs are added to the caller's metadata, and the video's ads are
 * turned into an ordered timeline of ad entries. One pass over that timeline builds one clip per
 * entry and one break per group of entries. Shared loop state ties each entry to its break: the
 * current break id, its clip id list, its running duration, its start, and the total length of
 * earlier breaks.
 */
package app.cast3;

import android.net.Uri;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.zensavel.android.core.coremodel.model.video.VideoAttributes;
import com.zensavel.android.core.video.ad.data.AdBreakAd;
import com.zensavel.android.core.video.ad.data.AdTimeline;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import logging2.Logger2;
import logging2.Logger4;

import app.ads2.AdBreakAdsExtensions;
import app.ads2.AdTimelineExtensions;
import app.util2.ProgressUtils;
import app.util2.TimeConverter;

public abstract class VideoExtensionsKt {

    /**
     * Mask bit 8 replaces streamType with 1, Cast's buffered stream type, and bit 16 replaces
     * contentType with the HLS playlist MIME type.
     */
    public static MediaInfo videoToMediaInfo$default(VideoAttributes videoAttributes, MediaMetadata metadata, Long duration, List list, int streamType, String contentType, int mask, Object obj) {
        if ((mask & 8) != 0) {
            streamType = 1;
        }
        if ((mask & 16) != 0) {
            contentType = "application/vnd.apple.mpegurl";
        }
        return videoToMediaInfo(videoAttributes, metadata, duration, list, streamType, contentType);
    }

    public static final MediaInfo videoToMediaInfo(VideoAttributes $this$videoToMediaInfo, MediaMetadata mediaMetadata, Long duration, List list, int streamType, String contentType) {
        Intrinsics.checkNotNullParameter($this$videoToMediaInfo, "<this>");
        Intrinsics.checkNotNullParameter(mediaMetadata, "mediaMetadata");
        Intrinsics.checkNotNullParameter(list, "images");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Logger4 logger4 = Logger4.INSTANCE;
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String imageUrl = (String) iterator.next();
                Logger2.LoggerCompanion.log(logger4, "urlToMediaInfo() image: " + imageUrl, "VideoAttributesExtensions", false, 4, null);
                // Each parsed URL is appended to the caller's metadata, which is changed in place.
                Uri uri = Uri.parse(imageUrl);
                mediaMetadata.addImage(new WebImage(uri));
            }
        }
        // list2 collects every ad clip across all breaks, list3 the finished breaks, and list4 the
        // clip ids of the break currently being built.
        ArrayList<AdBreakClipInfo> list2 = new ArrayList();
        List<AdBreakInfo> list3 = new ArrayList();
        ArrayList<String> list4 = new ArrayList();
        List adTimelines = AdBreakAdsExtensions.mapAdsToAdTimelines($this$videoToMediaInfo.getAdBreakAds());
        List preRollAds = AdBreakAdsExtensions.filterPreRolls($this$videoToMediaInfo.getAdBreakAds());
        Logger2.LoggerCompanion.log(logger4, "urlToMediaInfo() preRolls: " + preRollAds, "VideoAttributesExtensions", false, 4, null);
        for (AdBreakAd preRollAd : (List<AdBreakAd>) preRollAds) {
            ProgressUtils.secondsToMillis(AdBreakAdsExtensions.getDurationSeconds(preRollAd));
        }
        // The start begins at -1 and the break id empty, and they keep these values for the first
        // break if its first entry does not have break index 0.
        String adBreakClipId = "";
        long previousBreaksDuration = 0L;
        long breakDuration = 0L;
        long adBreakStartsAt = -1L;
        Iterator iterator = adTimelines.iterator();
        while (iterator.hasNext()) {
            AdTimeline adTimeline = (AdTimeline) iterator.next();
            Logger2.LoggerCompanion.log(logger4, "urlToMediaInfo() adTimeline: " + adTimeline, "VideoAttributesExtensions", false, 4, null);
            // a later break begins: add the finished break to the offset and start over
            if (adTimeline.getBreakIndex() == 0 && adTimeline.getIndex() > 0) {
                list4.clear();
                previousBreaksDuration += breakDuration;
                adBreakClipId = "";
                breakDuration = 0L;
                adBreakStartsAt = 0L;
            }
            // The first entry of a break sets the break id from its ad id without separator, and
            // sets the break start by converting its start seconds to milliseconds.
            if (adTimeline.getBreakIndex() == 0) {
                adBreakClipId = AdTimelineExtensions.getAdIdWithoutSeparator(adTimeline);
                Logger2.LoggerCompanion.log(logger4, "urlToMediaInfo() first ad in break startTimeSeconds: " + DurationText.toText(DurationKt.toDuration(adTimeline.getStartTimeSeconds(), DurationUnit.SECONDS)), "VideoAttributesExtensions", false, 4, null);
                adBreakStartsAt = ProgressUtils.secondsToMillis(adTimeline.getStartTimeSeconds());
            }
            // Each entry becomes one clip keyed by its ad id, and that id is also recorded as
            // belonging to the current break.
            AdBreakClipInfo.Builder builder = new AdBreakClipInfo.Builder(adTimeline.getAdId());
            list4.add(adTimeline.getAdId());
            Object obj = null;
            Iterator iterator2 = ((Iterable) $this$videoToMediaInfo.getAdBreakAds()).iterator();
            while (iterator2.hasNext()) {
                Object next = iterator2.next();
                // The ad whose break id equals this entry's ad id supplies the click-through link.
                // The first match wins, and no match or an empty link leaves the link unset.
                if (((AdBreakAd) next).getBreakId().contentEquals(adTimeline.getAdId())) {
                    obj = next;
                    break;
                }
            }
            AdBreakAd ad = (AdBreakAd) obj;
            String clickThroughLink = ad != null ? ad.getClickThroughLink() : null;
            if (clickThroughLink != null && clickThroughLink.length() != 0) {
                builder.setClickThroughUrl(clickThroughLink);
            }
            long durationMillis = ProgressUtils.secondsToMillis(adTimeline.getDurationSeconds());
            Logger2.LoggerCompanion.log(logger4, "urlToMediaInfo() ad clip duration: " + DurationText.toText(DurationKt.toDuration(adTimeline.getDurationSeconds(), DurationUnit.SECONDS)), "VideoAttributesExtensions", false, 4, null);
            // Clip durations add up to the break duration; for example, two clips of 15000 ms give
            // a break of 30000 ms.
            breakDuration += durationMillis;
            // A skip offset of -1 marks the clip as not skippable in Cast.
            builder.setDurationInMs(durationMillis).setWhenSkippableInMs(-1L).setHlsSegmentFormat("ts");
            AdBreakClipInfo clipInfo = builder.build();
            Intrinsics.checkNotNullExpressionValue(clipInfo, "builder.build()");
            list2.add(clipInfo);
            // A break is emitted only at an entry flagged as last. Entries that never reach such
            // an entry still add clips, but no break is added for them.
            if (adTimeline.isLast()) {
                Logger2 logger = Logger2.LoggerCompanion.log(logger4, "urlToMediaInfo() adBreakStartsAt: " + adBreakStartsAt, "VideoAttributesExtensions", false, 4, null);
                logger = Logger2.LoggerCompanion.log(logger, "urlToMediaInfo() adBreakStartsAt seconds: " + DurationText.toText(DurationKt.toDuration(TimeConverter.millisToSeconds(adBreakStartsAt), DurationUnit.SECONDS)), "VideoAttributesExtensions", false, 4, null);
                logger = Logger2.LoggerCompanion.log(logger, "urlToMediaInfo() last ad in break end time seconds: " + DurationText.toText(DurationKt.toDuration(adTimeline.getEndTimeSeconds(), DurationUnit.SECONDS)), "VideoAttributesExtensions", false, 4, null);
                // the break starts earlier by the length of all breaks before it
                adBreakStartsAt -= previousBreaksDuration;
                Logger2.LoggerCompanion.log(logger, "urlToMediaInfo() should start at: " + DurationText.toText(DurationKt.toDuration(TimeConverter.millisToSeconds(adBreakStartsAt), DurationUnit.SECONDS)), "VideoAttributesExtensions", false, 4, null);
                // Example: after one earlier break of 30000 ms, a break whose start converts to
                // 300000 ms gets 300000 - 30000 = 270000 ms. toArray copies the clip ids, so
                // clearing list4 for the next break leaves this break intact. Breaks are marked as
                // embedded in the stream.
                AdBreakInfo breakInfo = new AdBreakInfo.Builder(adBreakStartsAt).setId(adBreakClipId).setBreakClipIds((String[]) list4.toArray(new String[0])).setDurationInMs(breakDuration).setIsEmbedded(true).build();
                Intrinsics.checkNotNullExpressionValue(breakInfo, "Builder(adBreakStartTime\u2026\n                .build()");
                list3.add(breakInfo);
            }
        }
        MediaInfo.Builder mediaBuilder = new MediaInfo.Builder($this$videoToMediaInfo.getUrl()).setStreamType(streamType).setContentType(contentType).setMetadata(mediaMetadata).setHlsSegmentFormat("ts").setHlsVideoSegmentFormat("mpeg2_ts");
        Intrinsics.checkNotNullExpressionValue(mediaBuilder, "Builder(url)\n        .se\u2026eoSegmentFormat.MPEG2_TS)");
        if (duration != null) {
            mediaBuilder.setStreamDuration(duration.longValue());
        }
        // Clips and breaks are attached only when there is at least one clip, and the break list
        // can still be empty if no entry was flagged last.
        if (!list2.isEmpty()) {
            mediaBuilder.setAdBreakClips(list2);
            mediaBuilder.setAdBreaks(list3);
        }
        MediaInfo mediaInfo = mediaBuilder.build();
        Intrinsics.checkNotNullExpressionValue(mediaInfo, "mediaBuilder.build()");
        return mediaInfo;
    }
}
