/*
 * Formats a notification's notifyAt time as relative text through the shared relative-time
 * formatter; formatNotifyTime reads the clock, while formatNotifyTimeAt takes the reference time
 * so results can be reproduced.
 */
package app.ui2;

import android.content.Context;

import com.zensavel.legacy.models.NotificationData;

import kotlin.jvm.internal.Intrinsics;

import app.time.RelativeTimeKt;

public abstract class NotificationFormatting {
    public static final CharSequence formatNotifyTime(final NotificationData NotificationData, Context context) {
        Intrinsics.checkNotNullParameter(NotificationData, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // Both methods reject a null notification or context before formatting.
        return formatNotifyTimeAt(NotificationData, context, System.currentTimeMillis());
    }

    public static final CharSequence formatNotifyTimeAt(final NotificationData NotificationData, Context context, long nowMs) {
        Intrinsics.checkNotNullParameter(NotificationData, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        return RelativeTimeKt.formatRelativeTime(context, NotificationData.getAttributes().getNotifyAt(), nowMs);
    }
}
