/*
 * Formats a video's length, read as a count of seconds, into a short text using localized hour,
 * minute and second qualifiers from TimeFormatCache.
 */
package app.ui2;

import android.content.Context;

import com.zensavel.android.core.coremodel.model.vod.VODAttributes;

import app.time.TimeFormatCache;

/**
 * Helper class wrapper for formatting video duration.
 */
public abstract class VodDurationFormatterKt {
    public static final String formatDuration(VODAttributes vodAttributes, Context context) {
        String format;
        int length = vodAttributes.getLength();
        int minutes = length / 60;
        int hours = minutes / 60;
        TimeFormatCache timeFormatCache = TimeFormatCache.INSTANCE;
        CharSequence hourQualifier = timeFormatCache.getHourQualifier(context);
        CharSequence minuteQualifier = timeFormatCache.getMinuteQualifier(context);
        CharSequence secondQualifier = timeFormatCache.getSecondQualifier(context);
        // Leftover seconds are dropped once the length reaches a minute. Example: 3725 gives 62
        // minutes and 1 hour, shown as 1, the hour qualifier, a space, 2 and the minute qualifier.
        // 45 gives 45 with the second qualifier.
        if (hours > 0) {
            int remainingMinutes = minutes % 60;
            format = "" + hours + hourQualifier + " " + remainingMinutes + minuteQualifier;
        } else if (minutes > 0) {
            format = "" + minutes + minuteQualifier;
        } else {
            format = "" + length + secondQualifier;
        }
        return format;
    }
}
