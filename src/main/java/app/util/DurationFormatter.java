/*
 * Turns a count of seconds into short text using the largest unit present. The unit suffixes come
 * from the shared time format cache for the given context.
 */
package app.util;

import android.content.Context;

import app.time.TimeFormatCache;

import kotlin.jvm.internal.Intrinsics;

public abstract class DurationFormatter {
    public static final String formatDuration(int seconds, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int minutes = seconds / 60;
        int hours = minutes / 60;
        TimeFormatCache timeFormatCache = TimeFormatCache.INSTANCE;
        CharSequence hourQualifier = timeFormatCache.getHourQualifier(context);
        CharSequence minuteQualifier = timeFormatCache.getMinuteQualifier(context);
        CharSequence secondQualifier = timeFormatCache.getSecondQualifier(context);
        // Integer division truncates: 3725 gives 62 minutes and 1 hour, so the result is 1 plus
        // the hour suffix and 2 plus the minute suffix, with seconds dropped. 125 gives 2 minutes,
        // and 45 stays in seconds.
        if (hours > 0) {
            return "" + hours + hourQualifier + ' ' + (minutes % 60) + minuteQualifier;
        } else if (minutes > 0) {
            return "" + minutes + minuteQualifier;
        } else {
            return "" + seconds + secondQualifier;
        }
    }
}
