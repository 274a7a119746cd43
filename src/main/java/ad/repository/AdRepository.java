/*
 * Turns ad-break data into analytics events and playback timelines. Each of the five public event
 * methods builds roll info from the ad id and player info from the show and position arguments. If
 * the lazily computed enabled flag allows it, the event is then handed to AnalyticsProvider.
 * mapAdsToAdTimelines2 converts an ordered ad list into AdTimelines whose start and end seconds
 * include the durations of earlier pre- and mid-roll ads. getAdInterruption2 and
 * getFirstBreakStarts then read those timelines, and getAdStateIndex maps a playback state to a
 * timeline index. The pre- and mid-roll getters select ads by a break id substring.
 */
package ad.repository;

import ad.analytics.AdClickedEvent;
import ad.analytics.AdCompletedEvent;
import ad.analytics.AdEvent;
import ad.analytics.AdIndividualEndedEvent;
import ad.analytics.AdIndividualStartedEvent;
import ad.analytics.AdStartedEvent;

import app.ads2.AdBreakAdsExtensions;

import app.ads.AdRollKt;

import ads.state.AdState;

import analytics2.AnalyticsProvider;

import android.content.Context;

import kotlin.collections.CollectionsKt;

import com.zensavel.android.core.video.ad.data.AdBreakAd;
import com.zensavel.android.core.video.ad.data.AdInterruption;
import com.zensavel.android.core.video.ad.data.AdTimeline;
import com.zensavel.android.feature.video.ad.analytics.event.AdRollType;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;
import logging.Logger4;

import preferences.Preferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.text.StringsKt;

import java.util.concurrent.TimeUnit;
import app.util2.ProgressUtils;

public final class AdRepository {
    private static final String TAG = "AdRepository";
    private final AnalyticsProvider analyticsManager;
    /**
     * Wraps AdsEnabledProvider; its invoke runs once, on the first isAdsEnabled call, and the
     * cached Boolean is reused for every later event.
     */
    private final Lazy enabled;
    private static final Companion Companion = new Companion(null);

    public AdRepository(Preferences rtPreferences, AnalyticsProvider analyticsManager) {
        Intrinsics.checkNotNullParameter(rtPreferences, "rtPreferences");
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
        this.analyticsManager = analyticsManager;
        this.enabled = LazyKt.lazy(new AdsEnabledProvider(rtPreferences));
    }

    private final boolean isAdsEnabled() {
        return ((Boolean) this.enabled.getValue()).booleanValue();
    }

    /**
     * PlayerInfo2 takes its arguments in a different order from this method, with isFullscreen
     * first and showTitle last, so keep both lists aligned when editing.
     */
    private final AdEvent.PlayerInfo2 buildAdBreakData(String id, String showTitle, long elapsedTime, boolean isFullscreen) {
        return new AdEvent.PlayerInfo2(isFullscreen, elapsedTime, id, showTitle);
    }

    /**
     * Only the roll type, parsed from the break id by AdRollKt.parseAdRollType, is supplied; the
     * other AdInfo arguments are passed as null.
     */
    private final AdEvent.AdInfo createAdRollInfo(String breakId) {
        AdRollType fromAdBreakIdOrNull = AdRollKt.parseAdRollType(breakId);
        return new AdEvent.AdInfo(fromAdBreakIdOrNull, null, null, null, 14, null);
    }

    /**
     * Keeps ads whose break id contains breakId as a case-sensitive substring, in input order. For
     * example, "X_1" matches "X" while "x_1" does not. An empty input gives an empty list.
     */
    private final List filterByBreakId(String breakId, List ads) {
        Iterable<AdBreakAd> iterable = ads;
        Collection matchingAds = new ArrayList();
        for (Object obj : iterable) {
            boolean matches = true;
            if (!StringsKt.contains(((AdBreakAd) obj).getBreakId(), breakId, false)) {
                matches = false;
            }
            if (matches) {
                matchingAds.add(obj);
            }
        }
        return (List<AdBreakAd>) matchingAds;
    }

    /**
     * Forwards the event to the analytics provider on the calling thread and completes with Unit;
     * the continuation is not used.
     */
    private final Object sendEvent(Context context, AdEvent adEvent, Continuation continuation) {
        this.analyticsManager.trackEvent(context, adEvent);
        return Unit.INSTANCE;
    }

    /**
     * Reports the end of a whole break as an AdCompletedEvent. With ads disabled, only the log
     * lines run and Unit is returned.
     */
    public final Object adBreakCompleted2(Context context, String adId, String id, String showTitle, long elapsedTime, boolean isFullscreen, Continuation continuation) {
        Logger2.Companion.log(Logger4.INSTANCE.log("adBreakCompleted()", TAG, true), "adBreakCompleted() adId: " + adId, TAG, false, 4, null);
        if (isAdsEnabled()) {
            Object sendEvent = sendEvent(context, new AdCompletedEvent(createAdRollInfo(adId), buildAdBreakData(id, showTitle, elapsedTime, isFullscreen)), continuation);
            if (sendEvent == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return sendEvent;
            }
        }
        return Unit.INSTANCE;
    }

    public final Object adBreakStarted2(Context context, String adId, String id, String showTitle, long elapsedTime, boolean isFullscreen, Continuation continuation) {
        Logger4.INSTANCE.log("adBreakStarted()", TAG, true);
        if (isAdsEnabled()) {
            Object sendEvent = sendEvent(context, new AdStartedEvent(createAdRollInfo(adId), buildAdBreakData(id, showTitle, elapsedTime, isFullscreen)), continuation);
            if (sendEvent == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return sendEvent;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Sends an AdClickedEvent built the same way as the other events, with no log line first.
     */
    public final Object adProgress(Context context, String adId, String id, String showTitle, long elapsedTime, boolean isFullscreen, Continuation continuation) {
        if (isAdsEnabled()) {
            Object sendEvent = sendEvent(context, new AdClickedEvent(createAdRollInfo(adId), buildAdBreakData(id, showTitle, elapsedTime, isFullscreen)), continuation);
            if (sendEvent == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return sendEvent;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Per-ad end, reported as AdIndividualEndedEvent.
     */
    public final Object adCompleted2(Context context, String adId, String id, String showTitle, long elapsedTime, boolean isFullscreen, Continuation continuation) {
        Logger4.INSTANCE.log("adCompleted()", TAG, true);
        if (isAdsEnabled()) {
            Object sendEvent = sendEvent(context, new AdIndividualEndedEvent(createAdRollInfo(adId), buildAdBreakData(id, showTitle, elapsedTime, isFullscreen)), continuation);
            if (sendEvent == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return sendEvent;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Per-ad start, reported as AdIndividualStartedEvent.
     */
    public final Object adStarted2(Context context, String adId, String id, String showTitle, long elapsedTime, boolean isFullscreen, Continuation continuation) {
        Logger4.INSTANCE.log("adStarted()", TAG, true);
        if (isAdsEnabled()) {
            Object sendEvent = sendEvent(context, new AdIndividualStartedEvent(createAdRollInfo(adId), buildAdBreakData(id, showTitle, elapsedTime, isFullscreen)), continuation);
            if (sendEvent == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return sendEvent;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Picks the timeline to play when seeking from fromPosition to toPosition. It starts from the
     * last timeline in the list and, if that timeline's break index is positive, steps back to an
     * earlier one. A null or empty list, or any exception, gives null.
     */
    public final AdInterruption getAdInterruption2(int fromPosition, int toPosition, List timelines) {
        Logger4 logger = Logger4.INSTANCE;
        Logger2.Companion.log(logger.log("getAdInterruption()", TAG, true), "getAdInterruption() timelines: " + timelines, TAG, false, 4, null);
        if (timelines != null) {
            try {
                AdTimeline lastTimeline = (AdTimeline) CollectionsKt.lastOrNull(timelines);
                if (lastTimeline != null) {
                    int breakIndex = lastTimeline.getBreakIndex();
                    if (breakIndex > 0) {
                        // indexOf uses equals, so an earlier equal timeline yields a smaller index
                        // than the last position.
                        int indexOf = timelines.indexOf(lastTimeline);
                        logger.log("getAdInterruption() adBreakIndex: " + breakIndex + " | lastIndex: " + indexOf, TAG, true);
                        if (indexOf != -1) {
                            // Example: five timelines, with the last found at indexOf 4 and break
                            // index 3, give |3 - 4| = 1, so timelines.get(1) is used. If the
                            // difference reaches the list size, get throws and the catch returns
                            // null.
                            int firstTimelineInBreakIndex = Math.abs(breakIndex - indexOf);
                            Logger2.Companion.log(logger, "getAdInterruption() firstTimelineInBreakIndex: " + firstTimelineInBreakIndex, TAG, false, 4, null);
                            AdTimeline firstTimelineInBreak = (AdTimeline) timelines.get(firstTimelineInBreakIndex);
                            Logger2.Companion.log(Logger2.Companion.log(logger, "getAdInterruption() fromPosition: " + fromPosition, TAG, false, 4, null), "getAdInterruption() adTimeline: " + firstTimelineInBreak, TAG, false, 4, null);
                            return new AdInterruption(firstTimelineInBreak, fromPosition, toPosition);
                        }
                    }
                    // Reached when the break index is zero or negative, or when indexOf finds
                    // nothing; the last timeline itself is then used.
                    Logger2.Companion.log(Logger2.Companion.log(logger, "getAdInterruption() fromPosition: " + fromPosition, TAG, false, 4, null), "getAdInterruption() adTimeline: " + lastTimeline, TAG, false, 4, null);
                    return new AdInterruption(lastTimeline, fromPosition, toPosition);
                }
            } catch (IndexOutOfBoundsException e) {
                Logger2.Companion.logError(Logger4.INSTANCE, e, TAG, "getAdInterruption() exception.message: " + e.getMessage(), false, 8, null);
                return null;
            } catch (Exception e) {
                Logger2.Companion.logError(Logger4.INSTANCE, e, TAG, "getAdInterruption() exception.message: " + e.getMessage(), false, 8, null);
                return null;
            }
        }
        return null;
    }

    /**
     * Builds one AdTimeline per pre- or mid-roll ad, in input order. durationToAdd holds the
     * summed durations of all earlier pre- and mid-roll ads, so each start includes the ads
     * already played. It starts at -1 to mark that nothing has been placed yet.
     */
    public final List<AdTimeline> mapAdsToAdTimelines2(List ads) {
        int endSeconds;
        Intrinsics.checkNotNullParameter(ads, "ads");
        ArrayList timelines = new ArrayList();
        // Sentinel with an empty break id meaning there is no previous ad; the length checks below
        // test for it.
        AdBreakAd previousAd = new AdBreakAd("", "", "", "");
        Iterable<AdBreakAd> iterable = ads;
        Iterator it = iterable.iterator();
        int durationToAdd = -1;
        int index = 0;
        while (it.hasNext()) {
            // index counts every input ad, including post-rolls that get no timeline, so a
            // timeline's index is its ad's position in ads. The negative check throws if the int
            // counter wraps around.
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            AdBreakAd ad = (AdBreakAd) it.next();
            // The prefix is the break id up to the first underscore, so "X_1" and "X_2" both give
            // "X"; an id without an underscore is its own prefix.
            String breakPrefix = (String) CollectionsKt.first(StringsKt.split(ad.getBreakId(), new String[]{"_"}, false, 0));
            ArrayList adsInBreak = new ArrayList();
            // Every ad sharing the prefix is collected by rescanning the whole list, so the work
            // grows with the square of the list size.
            for (Object next : iterable) {
                if (((String) CollectionsKt.first(StringsKt.split(((AdBreakAd) next).getBreakId(), new String[]{"_"}, false, 0))).contentEquals(breakPrefix)) {
                    adsInBreak.add(next);
                }
            }
            // indexOf finds the first equal ad, so for a duplicate ad, isLastInBreak is true only
            // if its first copy sits last in the break.
            boolean isLastInBreak = !adsInBreak.isEmpty() && adsInBreak.indexOf(ad) == CollectionsKt.getLastIndex(adsInBreak);
            if (AdBreakAdsExtensions.isPreRoll(ad)) {
                // Example: pre-rolls of 15 s and 20 s give 0–15 for the first, with durationToAdd
                // set to 0, and 15–35 for the second, with durationToAdd = 0 + 15.
                if (previousAd.getBreakId().length() != 0) {
                    durationToAdd = AdBreakAdsExtensions.getDurationSeconds(previousAd) + durationToAdd;
                    Logger2.Companion.log(Logger4.INSTANCE, "mapAdsToAdTimelines() durationToAdd after : " + durationToAdd, TAG, false, 4, null);
                    endSeconds = durationToAdd + AdBreakAdsExtensions.getDurationSeconds(ad);
                    timelines.add(new AdTimeline(ad.getBreakId(), durationToAdd, endSeconds, AdBreakAdsExtensions.getDurationSeconds(ad), index, 0, isLastInBreak, adsInBreak.size(), 32, null));
                } else {
                    durationToAdd = 0;
                    timelines.add(new AdTimeline(ad.getBreakId(), 0, AdBreakAdsExtensions.getDurationSeconds(ad), AdBreakAdsExtensions.getDurationSeconds(ad), index, 0, isLastInBreak, adsInBreak.size(), 32, null));
                }
                previousAd = ad;
            } else if (AdBreakAdsExtensions.isMidRoll(ad)) {
                int timeOffset = AdBreakAdsExtensions.getTimeOffsetSeconds(ad);
                Logger4 logger = Logger4.INSTANCE;
                Logger2.Companion.log(Logger2.Companion.log(logger, "mapAdsToAdTimelines() timeOffset.seconds: " + TimeUnit.SECONDS.toSeconds(timeOffset), TAG, false, 4, null), "mapAdsToAdTimelines() durationToAdd before: " + durationToAdd, TAG, false, 4, null);
                // A mid-roll with no earlier pre-roll resets the -1 marker to 0, so its start is
                // not shifted back by one second.
                if (durationToAdd == -1) {
                    Logger2.Companion.log(logger, "mapAdsToAdTimelines() first ad is not a PreRoll", TAG, false, 4, null);
                    durationToAdd = 0;
                }
                // Adds only the previous ad's duration; repeating this for each ad keeps the
                // running sum of all earlier pre- and mid-roll durations.
                durationToAdd = ((previousAd.getBreakId() == null || previousAd.getBreakId().length() == 0) ? 0 : AdBreakAdsExtensions.getDurationSeconds(previousAd)) + durationToAdd;
                Logger2.Companion.log(logger, "mapAdsToAdTimelines() durationToAdd after : " + durationToAdd, TAG, false, 4, null);
                // Continuing the example, a 30 s mid-roll at offset 300 s gets durationToAdd = 15
                // + 20 = 35, so it spans 335–365. A later mid-roll then adds these 30 s as well.
                int startSeconds = durationToAdd + timeOffset;
                timelines.add(new AdTimeline(ad.getBreakId(), startSeconds, AdBreakAdsExtensions.getDurationSeconds(ad) + startSeconds, AdBreakAdsExtensions.getDurationSeconds(ad), index, 0, isLastInBreak, adsInBreak.size(), 32, null));
                previousAd = ad;
            } else if (AdBreakAdsExtensions.isPostRoll(ad) || ad.getTimeOffset().contentEquals("end")) {
                // Post-roll ads only have their time offset parsed; no timeline is added for them.
                try {
                    AdBreakAdsExtensions.getTimeOffsetSeconds(ad);
                } catch (NumberFormatException e) {
                    Logger2.Companion.logError(Logger4.INSTANCE, e, TAG, "mapAdsToAdTimelines() Post Roll NumberFormatException message: " + e.getMessage(), false, 8, null);
                } catch (Exception e) {
                    Logger2.Companion.logError(Logger4.INSTANCE, e, TAG, "mapAdsToAdTimelines() Post Roll exception message: " + e.getMessage(), false, 8, null);
                }
            }
            index = nextIndex;
        }
        return timelines;
    }

    /**
     * Collects the start times of timelines whose break index is 0, converted by
     * ProgressUtils.secondsToMillis, in list order. An empty list gives an empty result.
     */
    public final List<Long> getFirstBreakStarts(List ads) {
        Intrinsics.checkNotNullParameter(ads, "ads");
        ArrayList starts = new ArrayList();
        Iterator it = ads.iterator();
        while (it.hasNext()) {
            AdTimeline adTimeline = (AdTimeline) it.next();
            if (adTimeline.getBreakIndex() == 0) {
                starts.add(Long.valueOf(ProgressUtils.secondsToMillis(adTimeline.getStartTimeSeconds())));
            }
        }
        return starts;
    }

    /**
     * Case-sensitive substring match through filterByBreakId; an ad is kept if "MidRoll" appears
     * anywhere in its break id.
     */
    public final List<AdBreakAd> getMidRollAds(List ads) {
        Intrinsics.checkNotNullParameter(ads, "ads");
        return filterByBreakId("MidRoll", ads);
    }

    /**
     * Same match for "PreRoll"; ads are kept in input order.
     */
    public final List<AdBreakAd> getPreRollAds(List ads) {
        Intrinsics.checkNotNullParameter(ads, "ads");
        return filterByBreakId("PreRoll", ads);
    }

    /**
     * Gives the timeline index for Started, and for Continuing the index or null when it has no
     * timeline. Idle and any other state give null.
     */
    public final Integer getAdStateIndex(AdState adState) {
        Integer index;
        Intrinsics.checkNotNullParameter(adState, "adState");
        Integer timelineIndex = null;
        if (adState instanceof AdState.Idle) {
            index = null;
        } else if (adState instanceof AdState.Started) {
            index = ((AdState.Started) adState).getTimeline().getIndex();
        } else if (adState instanceof AdState.Continuing) {
            AdTimeline timeline = ((AdState.Continuing) adState).getTimeline();
            if (timeline != null) {
                timelineIndex = timeline.getIndex();
            }
            index = timelineIndex;
        } else {
            index = null;
        }
        return index;
    }

    private static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
