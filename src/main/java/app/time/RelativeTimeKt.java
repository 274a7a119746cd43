/*
 * Describes how long ago a UTC timestamp string was, measured against a supplied current time.
 * Under a minute gives the just-now text, under an hour whole minutes, under a day whole hours,
 * and anything older the medium date.
 */
package app.time;

import android.content.Context;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public abstract class RelativeTimeKt {
    public static final CharSequence formatRelativeTime(Context context, String desiredTime, long currentTimeMillis) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(desiredTime, "desiredTime");
            TimeFormatCache timeFormatCache = TimeFormatCache.instance;
            CharSequence hourQualifier = timeFormatCache.getHourQualifier(context);
            CharSequence minuteQualifier = timeFormatCache.getMinuteQualifier(context);
            CharSequence justNow = timeFormatCache.getJustNow(context);
            // Parsing uses the shared UTC format from TimeFormatCache. A string that fails to
            // parse raises ParseException, which the catch below rethrows unchanged.
            Date date = timeFormatCache.getIsoFormat().parse(desiredTime);
            if (date == null) {
                date = new Date();
            }

            // Each unit truncates toward zero: 5,400,000 ms gives 90 minutes and 1 hour, so the
            // result is "1" plus the hour qualifier. A future time gives negative values and falls
            // through to the just-now text.
            long elapsed = currentTimeMillis - date.getTime();
            long minutes = elapsed / 60000;
            long hours = elapsed / 3600000;
            long days = elapsed / 86400000;
            if (days > 0) {
                String format = timeFormatCache.getDateFormat().format(date);
                Intrinsics.checkNotNullExpressionValue(format, "ModelCache.DISPLAY_DATE_FORMAT.format(date)");
                return format;
            } else if (hours > 0) {
                return "" + hours + hourQualifier;
            } else if (minutes <= 0) {
                return justNow;
            } else {
                return "" + minutes + minuteQualifier;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as a ParseException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
