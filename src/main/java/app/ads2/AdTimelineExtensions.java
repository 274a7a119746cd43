/*
 * Strips every underscore from a timeline's ad id, so "MidRoll1_2" becomes "MidRoll12".
 */
package app.ads2;

import com.zensavel.android.core.video.ad.data.AdTimeline;

import kotlin.text.StringsKt;

public abstract class AdTimelineExtensions {
  public static final String getAdIdWithoutSeparator(AdTimeline adTimeline) {
    return StringsKt.replace(adTimeline.getAdId(), "_", "", false);
  }
}
