package app.ads2;

import com.zensavel.android.core.video.ad.data.AdTimeline;

import text.IdComparator;

public abstract class AdTimelineExtensions {
  /**
   * Returns the ad id with "_" replaced by an empty string.
   */
  public static final String getAdIdWithoutSeparator(AdTimeline adTimeline) {
    return IdComparator.replace(adTimeline.getAdId(), "_", "", null, 4, null);
  }
}
