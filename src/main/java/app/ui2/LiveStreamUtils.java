/*
 * Derives live-stream state from an item whose attributes are LiveStreamAttributes: timing from
 * its start and end strings, playability from its stream type, source URL and self link, and an
 * access code that combines these with the user's member tier. accessTier checks isEnded, then
 * getCanPlay, then hasSourceUrl, in that order. Date parsing uses the shared API date format, and
 * parse failures are rethrown unchecked through sneakyThrow.
 */
package app.ui2;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamType;
import com.zensavel.android.core.user.coreuser.data.UserAttributes;
import com.zensavel.android.core.user.coreuser.data.UserData;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import app.time.TimeFormatCache;

import kotlin.text.StringsKt;

public abstract class LiveStreamUtils {
    // Returns 4 when ended, 0 when accessible, 5 when the stream type is unknown, otherwise 1-3 by the user's tier.
    public static final int accessTier(final ItemData itemData, UserData userData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        UserAttributes attributes;
        // A missing user or missing attributes give tier -1, which takes the first tier branch
        // below.
        final int i10 = (userData == null || (attributes = userData.getAttributes()) == null) ? -1 : attributes.getMemberTierI();
        final boolean isSponsorsOnly = ((LiveStreamAttributes) itemData.getAttributes()).isSponsorsOnly();
        final int memberTierI = ((LiveStreamAttributes) itemData.getAttributes()).getMemberTierI();
        // This local is true when the URL check returns true or the item can play, and it shadows
        // the method of the same name.
        final boolean hasSourceUrl = Intrinsics.areEqual(hasSourceUrl(itemData), true) || getCanPlay(itemData);
        if (isEnded(itemData)) {
            return 4;
        }
        if (getCanPlay(itemData)) {
            return 0;
        }
        // Null means the stream type is absent or is not HLS, EMBED or YOUTUBE.
        if (hasSourceUrl(itemData) == null) {
            return 5;
        }
        // Tier -1 returns 1 and tier 0 returns 2 when the source is missing, the stream is
        // sponsors-only or the user's tier is below the stream's; positive tiers return 3 on a
        // missing source or a lower tier, ignoring sponsors-only. Example: user tier 1, stream
        // tier 2 and HLS with a URL give 3.
        if (i10 < 0) {
            if (hasSourceUrl == false || isSponsorsOnly || i10 < memberTierI) {
                return 1;
            }
        } else if (i10 == 0) {
            if (hasSourceUrl == false || isSponsorsOnly || i10 < memberTierI) {
                return 2;
            }
        } else if (hasSourceUrl == false || i10 < memberTierI) {
            return 3;
        }
        return 0;
    }

    public static final String formatStartDate(final ItemData itemData) {
        try {
            Intrinsics.checkNotNullParameter(itemData, "<this>");
            TimeFormatCache timeFormatCache = TimeFormatCache.instance;
            Date startsDate = timeFormatCache.getApiDateFormat().parse(((LiveStreamAttributes) itemData.getAttributes()).getStartsAt());
            String formatted;
            if (startsDate != null) {
                formatted = timeFormatCache.getDisplayDateFormat().format(startsDate);
            } else {
                formatted = null;
            }
            // A null parse result yields an empty string rather than null.
            return formatted == null ? "" : formatted;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final Boolean hasSourceUrl(final ItemData itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        final LiveStreamType streamType = ((LiveStreamAttributes) itemData.getAttributes()).getStreamType();
        Boolean bool = null;
        if (streamType != null) {
            switch (streamType) {
                case HLS:
                case EMBED:
                case YOUTUBE:
                    CharSequence sourceUrl = ((LiveStreamAttributes) itemData.getAttributes()).getSourceUrl();
                    boolean isEmpty = true;
                    // Null and zero-length URLs both count as missing; a URL of only spaces counts
                    // as present.
                    if (sourceUrl != null && sourceUrl.length() != 0) {
                        isEmpty = false;
                    }
                    bool = Boolean.valueOf(!isEmpty);
                    break;
                default:
                    break;
            }
        }
        // Null for other stream types stays distinct from false for a missing URL.
        return bool;
    }

    public static final boolean isEnded(final ItemData itemData) {
        try {
            Intrinsics.checkNotNullParameter(itemData, "<this>");
            long currentTimeMillis = System.currentTimeMillis();
            Date endsDate = TimeFormatCache.instance.getApiDateFormat().parse(((LiveStreamAttributes) itemData.getAttributes()).getEndsAt());
            if (endsDate == null) {
                // The fallback date is created after the clock is read, so a null end date makes
                // the difference at most zero and the stream counts as not ended.
                endsDate = new Date();
            }
            return currentTimeMillis - endsDate.getTime() > 0;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final boolean isStarted(final ItemData itemData) {
        try {
            Intrinsics.checkNotNullParameter(itemData, "<this>");
            long currentTimeMillis = System.currentTimeMillis();
            Date startsDate = TimeFormatCache.instance.getApiDateFormat().parse(((LiveStreamAttributes) itemData.getAttributes()).getStartsAt());
            if (startsDate == null) {
                // Same fallback as isEnded: a null start date counts as not started.
                startsDate = new Date();
            }
            return currentTimeMillis - startsDate.getTime() > 0;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final boolean isUnavailable(final ItemData itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        // Same source check as getCanPlay but with a blank self link, so for any item at most one
        // of the two is true.
        return !Intrinsics.areEqual(hasSourceUrl(itemData), true) && StringsKt.isBlank(itemData.getCanonicalLinks().getSelf());
    }

    public static final boolean getCanPlay(final ItemData itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        // True only when the source URL check is not true and the self link is not blank.
        if (!Intrinsics.areEqual(hasSourceUrl(itemData), true) && !StringsKt.isBlank(itemData.getCanonicalLinks().getSelf())) {
            return true;
        }
        return false;
    }

    // Rethrows the date parser's checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
