/*
 * Classifies ad roll strings such as "PreRoll_1" into the PreRoll, MidRoll or PostRoll analytics
 * types, and strips the word Roll from names. isAdRoll gates parseAdRollType, so parsing only
 * proceeds for strings that hold both "Roll" and "_".
 */
package app.ads;

import ad.analytics.MidRoll;
import ad.analytics.PostRoll;
import ad.analytics.PreRoll;

import com.zensavel.android.feature.video.ad.analytics.event.AdRollType;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class AdRollKt {
  public static final AdRollType parseAdRollType(String $this$parseAdRollType) {
    Intrinsics.checkNotNullParameter($this$parseAdRollType, "<this>");
    AdRollType type;
    if (isAdRoll($this$parseAdRollType)) {
      // The fallback argument is not reached here because isAdRoll already proved "_" exists. Only
      // the text before the first "_" is kept: "MidRoll_2" gives "MidRoll" and then
      // MidRoll.INSTANCE, while "Roll_2" gives "Roll" and then null.
      String strippedString = StringsKt.substringBefore($this$parseAdRollType, "_", $this$parseAdRollType);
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
    Intrinsics.checkNotNullParameter($this$stripRollSuffix, "<this>");
    // Removes every "Roll", not only a trailing one, and is case-sensitive: "PreRoll" gives "Pre".
    return StringsKt.replace($this$stripRollSuffix, "Roll", "", false);
  }

  public static final boolean isAdRoll(String $this$isAdRoll) {
    Intrinsics.checkNotNullParameter($this$isAdRoll, "<this>");
    return StringsKt.contains($this$isAdRoll, "Roll", false) && StringsKt.contains($this$isAdRoll, "_", false);
  }

}
