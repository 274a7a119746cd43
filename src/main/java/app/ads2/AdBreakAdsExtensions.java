/*
 * Turns ad-break metadata into playback timelines. Durations and time offsets are colon-separated
 * strings that TimeOffsetSplitter splits, and durationInSeconds and timeOffsetInSeconds turn them
 * into whole seconds. Break ids are matched by substring to classify each ad as a pre-, mid- or
 * post-roll. mapAdsToAdTimelines walks the ads in list order, carrying the last placed ad and a
 * running total of earlier ad durations, so each mid-roll's start is pushed back by the ads played
 * before it. Parse failures throw NumberFormatException, except in the post-roll branch, which
 * logs them.
 */
package app.ads2;

import com.zensavel.android.core.video.ad.data.AdBreakAd;
import com.zensavel.android.core.video.ad.data.AdTimeline;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;
import logging.Logger;

import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

public abstract class AdBreakAdsExtensions {
  /**
   * Parts are read by position: the first is hours, the second minutes, the third seconds, so a
   * one-part value such as "45" means 45 hours. Fractional seconds are truncated: "01:02:03.5"
   * gives 3 + 3600 + 120 = 3723. A non-numeric part throws NumberFormatException.
   */
  public static final int durationInSeconds(AdBreakAd adBreakAd) {
    List<String> splitted = TimeOffsetSplitter.split(adBreakAd.getDuration());
    String hoursPart = (String) CollectionsKt.first(splitted);
    int hours = Integer.parseInt(hoursPart);

    String minutes = (String) CollectionsKt.getOrNull(splitted, 1);
    Integer minutesValue = minutes != null ? Integer.parseInt(minutes) : null;

    String seconds = (String) CollectionsKt.getOrNull(splitted, 2);
    Double secondsValue = seconds != null ? Double.parseDouble(seconds) : null;
    int wholeSeconds = secondsValue != null ? (int) secondsValue.doubleValue() : 0;

    if (secondsValue != null) {
      String s = secondsValue.toString();
      if (s != null) {
        List<String> split = StringsKt.split(s, new String[]{"."}, false, 0);
        if (split != null) {
          String lastPart = (String) CollectionsKt.lastOrNull(split);
          if (lastPart != null) {
            Double.parseDouble(lastPart);
          }
        }
      }
    }

    return wholeSeconds + (hours * 60 * 60) + (minutesValue != null ? minutesValue * 60 : 0);
  }

  /**
   * Keeps, in input order, the ads whose break id contains rollType as a case-sensitive substring,
   * and returns them in a new list.
   */
  public static final List<AdBreakAd> filterByRollType(List<? extends AdBreakAd> list, String rollType) {
    List<AdBreakAd> filtered = new ArrayList<>();
    for (AdBreakAd ad : list) {
      if (StringsKt.contains(ad.getBreakId(), rollType, false)) {
        filtered.add(ad);
      }
    }
    return filtered;
  }

  /**
   * The three roll checks are case-sensitive substring tests, so an id such as "PreRoll1_2" counts
   * as a pre-roll.
   */
  public static final boolean isMidRoll(AdBreakAd adBreakAd) {
    return StringsKt.contains(adBreakAd.getBreakId(), "MidRoll", false);
  }

  public static final boolean isPostRoll(AdBreakAd adBreakAd) {
    return StringsKt.contains(adBreakAd.getBreakId(), "PostRoll", false);
  }

  public static final boolean isPreRoll(AdBreakAd adBreakAd) {
    return StringsKt.contains(adBreakAd.getBreakId(), "PreRoll", false);
  }

  /**
   * Adds one AdTimeline for each pre-roll and mid-roll. Post-rolls and ads of no roll type add
   * nothing. A timeline's index is the ad's position in the input list, not its position in the
   * result.
   */
  public static final List<AdTimeline> mapAdsToAdTimelines(List<? extends AdBreakAd> ads) {
    List<AdTimeline> timelines = new ArrayList<>();
    // prevAd starts as a placeholder built from empty strings. The empty-break-id checks below
    // read it as "no ad placed yet".
    AdBreakAd prevAd = new AdBreakAd("", "", "", "");
    // -1 until the first pre-roll or mid-roll has been placed
    int durationToAdd = -1;
    int index = 0;
    for (AdBreakAd ad : ads) {
      int nextIndex = index + 1;
      // index goes negative only after int overflow, and in that case this throws.
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
      }
      // Ads that share the break-id prefix before the first "_" are parts of one break. For
      // "MidRoll1_1" and "MidRoll1_2" the prefix is "MidRoll1", parts has size 2, and only the
      // second ad is the last part. The inner scan makes this quadratic in the list size.
      String adId = (String) CollectionsKt.first(StringsKt.split(ad.getBreakId(), new String[]{"_"}, false, 0));
      List<AdBreakAd> parts = new ArrayList<>();
      for (AdBreakAd other : ads) {
        if (((String) CollectionsKt.first(StringsKt.split(other.getBreakId(), new String[]{"_"}, false, 0))).contentEquals(adId)) {
          parts.add(other);
        }
      }
      boolean isLastPart = !parts.isEmpty() && parts.indexOf(ad) == CollectionsKt.getLastIndex(parts);

      if (isPreRoll(ad)) {
        // The first pre-roll starts at 0 and resets the running total to 0. prevAd then holds it,
        // so the next placed ad is shifted by its duration.
        boolean noPreviousAd = prevAd.getBreakId().length() == 0;
        if (noPreviousAd) {
          timelines.add(new AdTimeline(
              ad.getBreakId(),
              0,
              durationInSeconds(ad),
              durationInSeconds(ad),
              index,
              0,
              isLastPart,
              parts.size(),
              32, null
          ));
          durationToAdd = 0;
        } else {
          // A later pre-roll starts after every ad placed so far. After a 15 s pre-roll, a 10 s
          // pre-roll gets durationToAdd 15, start 15 and finish 25.
          durationToAdd = durationInSeconds(prevAd) + durationToAdd;
          Logger.LoggerCompanion.log(AppLogger.DEFAULT, "mapAdsToAdTimelines() durationToAdd after : " + durationToAdd, "AdBreakAdsExtensions", false, 4, null);
          int finish = durationToAdd + durationInSeconds(ad);
          timelines.add(new AdTimeline(
              ad.getBreakId(),
              durationToAdd,
              finish,
              durationInSeconds(ad),
              index,
              0,
              isLastPart,
              parts.size(),
              32, null
          ));
        }
        prevAd = ad;

      } else if (isMidRoll(ad)) {
        // The offset is content time, and start adds the durations already played. Example: a 15 s
        // pre-roll followed by a 30 s mid-roll at "00:10:00" gives durationToAdd 15, start 615 and
        // finish 645. A further mid-roll at "00:20:00" gets durationToAdd 45 and starts at 1245.
        int timeOffsetInSeconds = timeOffsetInSeconds(ad);
        AppLogger logger = AppLogger.DEFAULT;

        // The inner log call's return value is the logger for the outer call.
        // TimeUnit.SECONDS.toSeconds returns its argument unchanged.
        Logger.LoggerCompanion.log(
            Logger.LoggerCompanion.log(logger, "mapAdsToAdTimelines() timeOffset.seconds: " + TimeUnit.SECONDS.toSeconds(timeOffsetInSeconds), "AdBreakAdsExtensions", false, 4, null),
            "mapAdsToAdTimelines() durationToAdd before: " + durationToAdd, "AdBreakAdsExtensions", false, 4, null);

        if (durationToAdd == -1) {
          Logger.LoggerCompanion.log(logger, "mapAdsToAdTimelines() first ad is not a PreRoll", "AdBreakAdsExtensions", false, 4, null);
          durationToAdd = 0;
        }
        CharSequence prevBreakId = prevAd.getBreakId();
        boolean noPreviousAd = prevBreakId == null || prevBreakId.length() == 0;

        // Unlike the pre-roll branch, this check also accepts a null break id on prevAd.
        durationToAdd = (noPreviousAd ? 0 : durationInSeconds(prevAd)) + durationToAdd;
        Logger.LoggerCompanion.log(logger, "mapAdsToAdTimelines() durationToAdd after : " + durationToAdd, "AdBreakAdsExtensions", false, 4, null);
        int start = durationToAdd + timeOffsetInSeconds;
        int finish = durationInSeconds(ad) + start;
        timelines.add(new AdTimeline(
            ad.getBreakId(),
            start,
            finish,
            durationInSeconds(ad),
            index,
            0,
            isLastPart,
            parts.size(),
            32, null
        ));
        prevAd = ad;

      } else if (isPostRoll(ad) || ad.getTimeOffset().contentEquals("end")) {
        try {
          timeOffsetInSeconds(ad);
        } catch (NumberFormatException nfe) {
          Logger.LoggerCompanion.logError(AppLogger.DEFAULT, nfe, "AdBreakAdsExtensions", "mapAdsToAdTimelines() Post Roll NumberFormatException message: " + nfe.getMessage(), false, 8, null);
        } catch (Exception e) {
          Logger.LoggerCompanion.logError(AppLogger.DEFAULT, e, "AdBreakAdsExtensions", "mapAdsToAdTimelines() Post Roll exception message: " + e.getMessage(), false, 8, null);
        }
      }
      index = nextIndex;
    }

    return timelines;
  }

  public static final List<AdBreakAd> filterPreRolls(List<? extends AdBreakAd> list) {
    return filterByRollType(list, "PreRoll");
  }

  /**
   * Parses like durationInSeconds, except that a first part equal to "start" returns 0 at once.
   * "00:05:30" gives 330.
   */
  public static final int timeOffsetInSeconds(AdBreakAd adBreakAd) {
    List<String> splitted = TimeOffsetSplitter.split(adBreakAd.getTimeOffset());
    String str = (String) CollectionsKt.first(splitted);
    if (str.contentEquals("start")) {
      return 0;
    } else {
      int hours = Integer.parseInt(str);
      String minutes = (String) CollectionsKt.getOrNull(splitted, 1);
      Integer minutesValue = minutes != null ? Integer.parseInt(minutes) : null;

      String seconds = (String) CollectionsKt.getOrNull(splitted, 2);
      Double secondsValue = seconds != null ? Double.parseDouble(seconds) : null;
      int wholeSeconds = secondsValue != null ? (int) secondsValue.doubleValue() : 0;

      if (secondsValue != null) {
        String s = secondsValue.toString();
        if (s != null) {
          List<String> split = StringsKt.split(s, new String[]{"."}, false, 0);
          if (split != null) {
            String lastPart = (String) CollectionsKt.lastOrNull(split);
            if (lastPart != null) {
              Double.parseDouble(lastPart);
            }
          }
        }
      }

      return wholeSeconds + (hours * 60 * 60) + (minutesValue != null ? minutesValue * 60 : 0);
    }
  }

  /**
   * The names AdRepository and the Cast media mapping call durationInSeconds and
   * timeOffsetInSeconds by.
   */
  public static final int getDurationSeconds(AdBreakAd adBreakAd) {
    return durationInSeconds(adBreakAd);
  }

  public static final int getTimeOffsetSeconds(AdBreakAd adBreakAd) {
    return timeOffsetInSeconds(adBreakAd);
  }
}
