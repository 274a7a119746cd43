/*
 * A process-wide singleton holding shared date formats and localized text snippets. The three
 * formats are built once when the class loads; the display formats use the default locale of that
 * moment, while the API format is fixed to US locale and UTC. Each qualifier getter loads its
 * string resource through the given Context on the first call and caches it in a static field, so
 * later calls return the cached text whatever Context they pass. Matching setters replace a cached
 * value directly.
 */
package app.time;

import android.content.Context;

import app.resources.StringIds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatCache {
    public static final TimeFormatCache instance = new TimeFormatCache();
    /**
     * Both names refer to the same object.
     */
    public static final TimeFormatCache INSTANCE = instance;
    private static final DateFormat dateFormat;
    private static final DateFormat dayTimeFormat;
    private static final SimpleDateFormat isoFormat;
    /**
     * These stay null until first loaded or set; the getters treat null as the not-yet-loaded
     * marker.
     */
    private static CharSequence justNow;
    private static CharSequence hourQualifier;
    private static CharSequence minuteQualifier;
    private static CharSequence secondQualifier;
    private static CharSequence thousandQualifier;
    private static CharSequence millionQualifier;

    static {
        // Style 2 is DateFormat.MEDIUM, fixed to the locale current at class load.
        DateFormat dateInstance = DateFormat.getDateInstance(2, Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(dateInstance, "getDateInstance(DateForm…IUM, Locale.getDefault())");
        dateFormat = dateInstance;
        // The pattern gives the full weekday name, 12-hour time, the am/pm marker and the time
        // zone.
        dayTimeFormat = new SimpleDateFormat("EEEE h:mm a z", Locale.getDefault());
        // US locale keeps parsing independent of the device locale. The quoted Z is matched
        // literally, so the UTC zone has to be set explicitly for parsed times to be read as UTC.
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private TimeFormatCache() {
    }

    public final DateFormat getDateFormat() {
        return dateFormat;
    }

    public final DateFormat getDayTimeFormat() {
        return dayTimeFormat;
    }

    /**
     * Returns the same instance as getApiDateFormat.
     */
    public final SimpleDateFormat getIsoFormat() {
        return isoFormat;
    }

    /** The names the stream and banner helpers use: API timestamps, and a stream's start for display. */
    public final SimpleDateFormat getApiDateFormat() {
        return isoFormat;
    }

    /**
     * Returns the weekday-and-time format, not the medium date format from getDateFormat.
     */
    public final DateFormat getDisplayDateFormat() {
        return dayTimeFormat;
    }

    /**
     * Loads the just-now text on the first call and caches it; the Context is used only then.
     */
    public final CharSequence getJustNow(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (justNow == null) {
            String string = context.getString(StringIds.justNow);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.ro…ndroid.R.string.just_now)");
            setJustNow(string);
        }

        // After the load above this field is non-null, so the uninitialized-property error is
        // reached only if it is still null here.
        CharSequence charSequence = justNow;
        if (charSequence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("justNow");
            charSequence = null;
        }

        CharSequence charSequence2 = charSequence;
        return charSequence2;
    }

    /**
     * Overrides the cached text; later getJustNow calls return it without touching resources.
     */
    public final void setJustNow(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        justNow = text;
    }

    /**
     * Uses the same load-once pattern as getJustNow for the text that follows an hour count, as in
     * "3" plus this qualifier.
     */
    public final CharSequence getHourQualifier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (hourQualifier == null) {
            String string = context.getString(StringIds.hourQualifier);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.ro….R.string.hour_qualifier)");
            setHourQualifier(string);
        }
        CharSequence charSequence = hourQualifier;
        if (charSequence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hourQualifier");
            charSequence = null;
        }

        CharSequence charSequence2 = charSequence;
        return charSequence2;
    }

    /**
     * Replaces the cached hour qualifier, so the resource is not looked up afterwards.
     */
    public final void setHourQualifier(String qual) {
        Intrinsics.checkNotNullParameter(qual, "qual");
        hourQualifier = qual;
    }

    /**
     * A load-once accessor for the text that formatRelativeTime appends after a minute count.
     */
    public final CharSequence getMinuteQualifier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (minuteQualifier == null) {
            String string = context.getString(StringIds.minuteQualifier);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.ro….string.minute_qualifier)");
            setMinuteQualifier(string);
        }
        CharSequence charSequence = minuteQualifier;
        if (charSequence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minuteQualifier");
            charSequence = null;
        }

        CharSequence charSequence2 = charSequence;
        return charSequence2;
    }

    /**
     * Replaces the cached minute qualifier.
     */
    public final void setMinuteQualifier(String qual) {
        Intrinsics.checkNotNullParameter(qual, "qual");
        minuteQualifier = qual;
    }

    /**
     * A load-once accessor for the second qualifier, cached like the others.
     */
    public final CharSequence getSecondQualifier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (secondQualifier == null) {
            String string = context.getString(StringIds.secondQualifier);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.ro….string.second_qualifier)");
            setSecondQualifier(string);
        }
        CharSequence charSequence = secondQualifier;
        if (charSequence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondQualifier");
            charSequence = null;
        }

        CharSequence charSequence2 = charSequence;
        return charSequence2;
    }

    /**
     * Replaces the cached second qualifier.
     */
    public final void setSecondQualifier(String qual) {
        Intrinsics.checkNotNullParameter(qual, "qual");
        secondQualifier = qual;
    }

    /**
     * A load-once accessor for the thousand qualifier; the first Context supplied decides its
     * language for the rest of the process.
     */
    public final CharSequence getThousandQualifier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (thousandQualifier == null) {
            String string = context.getString(StringIds.thousandQualifier);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.ro…tring.thousand_qualifier)");
            setThousandQualifier(string);
        }
        CharSequence charSequence = thousandQualifier;
        if (charSequence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thousandQualifier");
            charSequence = null;
        }

        CharSequence charSequence2 = charSequence;
        return charSequence2;
    }

    /**
     * Replaces the cached thousand qualifier.
     */
    public final void setThousandQualifier(String qual) {
        Intrinsics.checkNotNullParameter(qual, "qual");
        thousandQualifier = qual;
    }

    /**
     * A load-once accessor for the million qualifier, with the same caching and the same error on
     * a still-null field.
     */
    public final CharSequence getMillionQualifier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (millionQualifier == null) {
            String string = context.getString(StringIds.millionQualifier);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.ro…string.million_qualifier)");
            setMillionQualifier(string);
        }
        CharSequence charSequence = millionQualifier;
        if (charSequence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("millionQualifier");
            charSequence = null;
        }

        CharSequence charSequence2 = charSequence;
        return charSequence2;
    }

    /**
     * Replaces the cached million qualifier.
     */
    public final void setMillionQualifier(String qual) {
        Intrinsics.checkNotNullParameter(qual, "qual");
        millionQualifier = qual;
    }
}
