/*
 * Formats counts and comment timestamps for display. The time methods pass the comment's creation
 * time to a shared relative-time formatter, and the variant taking nowMs lets a caller fix the
 * reference time.
 */
package app.ui2;

import android.content.Context;

import com.zensavel.legacy.models.CommentData;

import kotlin.jvm.internal.Intrinsics;

import app.time.RelativeTimeKt;
import app.time.TimeFormatCache;

public abstract class CommentFormatting {
    public static final CharSequence formatCount(long count, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        TimeFormatCache timeFormatCache = TimeFormatCache.instance;
        final CharSequence thousandQualifier = timeFormatCache.getThousandQualifier(context);
        final CharSequence millionQualifier = timeFormatCache.getMillionQualifier(context);
        // Negative counts also land here and print unabbreviated.
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            // Integer division truncates, so 1500 gives 1 plus the thousand qualifier and 999999
            // gives 999 with it.
            return new StringBuilder().append(count / 1000).append(thousandQualifier).toString();
        }
        return new StringBuilder().append(count / 1000000).append(millionQualifier).toString();
    }

    public static final CharSequence formatCommentTime(final CommentData CommentData, Context context) {
        Intrinsics.checkNotNullParameter(CommentData, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // The clock is read on each call, so formatting the same comment twice can give different
        // text.
        return formatCommentTimeAt(CommentData, context, System.currentTimeMillis());
    }

    public static final CharSequence formatCommentTimeAt(final CommentData CommentData, Context context, long nowMs) {
        Intrinsics.checkNotNullParameter(CommentData, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        return RelativeTimeKt.formatRelativeTime(context, CommentData.getCreatedAt(), nowMs);
    }
}
