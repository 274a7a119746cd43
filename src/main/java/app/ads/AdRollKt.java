package app.ads;

import ad.analytics.MidRoll;
import ad.analytics.PostRoll;
import ad.analytics.PreRoll;

import com.zensavel.android.feature.video.ad.analytics.event.AdRollType;

import jk.s;

import ym.o_2;

public abstract class AdRollKt {
  /**
   * Returns null for text that isAdRoll rejects, or text that maps to none of the three roll
   * types.
   */
  public static final AdRollType parseAdRollType(String $this$parseAdRollType) {
    s.f($this$parseAdRollType, "<this>");
    AdRollType type;
    if (isAdRoll($this$parseAdRollType)) {
      String strippedString = stripRollSuffix($this$parseAdRollType);
      // Only exact, case-sensitive matches of "PreRoll", "MidRoll" or "PostRoll" give a type;
      // anything else gives null.
      type = strippedString.contentEquals("PreRoll")
              ? PreRoll.INSTANCE
              : (strippedString.contentEquals("MidRoll")
              ? MidRoll.INSTANCE
              : (strippedString.contentEquals("PostRoll")
              ? PostRoll.INSTANCE
              : null));
    } else {
      type = null;
    }

    return type;
  }

  public static final String stripRollSuffix(String $this$stripRollSuffix) {
    s.f($this$stripRollSuffix, "<this>");
    return o_2.C0($this$stripRollSuffix, "Roll", "", null, 4, null);
  }

  public static final boolean isAdRoll(String $this$isAdRoll) {
    s.f($this$isAdRoll, "<this>");
    // Both tests must pass. The "_" test runs only when the "Roll" test returns true.
    return o_2.T($this$isAdRoll, "Roll", false, 2, null) && o_2.T($this$isAdRoll, "_", false, 2, null);
  }

}
