/*
 * Splits a time string at every colon, so "01:02:03" yields three strings.
 */
package app.ads2;

import java.util.List;

import kotlin.text.StringsKt;

public abstract class TimeOffsetSplitter {

  public static final List<String> split(String timeOffset) {
    return StringsKt.split(timeOffset, new String[]{":"}, false, 0);
  }
}
