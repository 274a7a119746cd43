/*
 * Decides whether a sponsor-gated item can be opened by the current user and when it becomes
 * public, and drives the badge that marks gated items. The member tier picks which go-live
 * timestamp applies: with no tier the public date, tier 0 the member date, any other tier the
 * sponsor date. getAvailability2 combines that date with the sponsor-only flag. Timestamps are ISO
 * strings parsed through TimeFormatCache, and a ParseException is rethrown unchecked.
 */
package app.ui2;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.time.TimeFormatCache;
import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes;
import com.zensavel.android.core.user.coreuser.data.UserAttributes;
import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.android.core.user.coreuser.data.extensions.UserDataExtensionsKt;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import logging2.DefaultLogger;
import logging2.Logger;

/**
 * Helper functions for getting various states of a [SponsorAttributes] item.
 */
public abstract class SponsorAttributesExtensionsKt2 {
    private static final boolean isAvailableToPublic(SponsorAttributes sponsorAttributes, UserData userData, long now) {
        return !isSponsorOnly(sponsorAttributes) && hasGoneLive(sponsorAttributes, userData, now);
    }

    /**
     * Live means strictly after the go-live instant. A missing date yields a Date created after
     * now was read, so the difference is at most zero and the item counts as not yet live.
     */
    private static final boolean hasGoneLive(SponsorAttributes sponsorAttributes, UserData userData, long now) {
        Date goLiveDate = getGoLiveDate(sponsorAttributes, userData);
        return now - goLiveDate.getTime() > 0;
    }

    /**
     * Default-argument bridge: when bit 0 of the mask is set, userData is replaced by null, so the
     * guest rules apply.
     */
    public static boolean isAvailable$default(SponsorAttributes sponsorAttributes, UserData userData, int i, Object obj) {
        if ((i & 1) != 0) {
            userData = null;
        }
        return isAvailable(sponsorAttributes, userData);
    }

    public static final boolean isAvailable(SponsorAttributes sponsorAttributes, UserData userData) {
        return getAvailability2(sponsorAttributes, userData) == 0;
    }

    /**
     * Returns 0 when the item is available, otherwise 1 for guests, 2 for members and 3 for sponsors.
     */
    public static final int getAvailability2(SponsorAttributes sponsorAttributes, UserData userData) {
        int memberTierI = userData != null ? UserDataExtensionsKt.tierInt(userData) : -1;
        Logger.DefaultImpls.log$default(DefaultLogger.INSTANCE, "getAvailability() w/ memberTier: " + memberTierI, "SponsorAttributesExtensions", false, 4, null);
        long now = System.currentTimeMillis();
        // With no user the tier is -1. Examples: a guest gets 1 for a sponsor-only item. A tier 2
        // user gets 0 once the sponsor date has passed, whatever the sponsor-only flag says. A
        // tier 0 user gets 2 for a sponsor-only item.
        if (memberTierI < 0) {
            return isAvailableToPublic(sponsorAttributes, userData, now) ? 0 : 1;
        }
        if (memberTierI != 0) {
            return hasGoneLive(sponsorAttributes, userData, now) ? 0 : 3;
        }
        return isAvailableToPublic(sponsorAttributes, userData, now) ? 0 : 2;
    }

    public static final boolean isSponsorOnly(SponsorAttributes sponsorAttributes) {
        Boolean bool = sponsorAttributes.isSponsorsOnly();
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public static final Date getGoLiveDate(SponsorAttributes sponsorAttributes, UserData userData) {
        try {
            UserAttributes attributes;
            // A null user or null attributes count as tier -1, which selects the public date.
            int memberTierI = userData != null && (attributes = userData.getAttributes()) != null ? attributes.getMemberTierI() : -1;
            String goLiveAt = memberTierI >= 0 ? memberTierI != 0 ? sponsorAttributes.getSponsorGoLiveAt() : sponsorAttributes.getMemberGoLiveAt() : sponsorAttributes.getPublicGoLiveAt();
            if (goLiveAt != null) {
                Date date = TimeFormatCache.INSTANCE.getIsoFormat().parse(goLiveAt);
                return date == null ? new Date() : date;
            }
            return new Date();
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    public static final long getPublicGoLiveMillis(SponsorAttributes sponsorAttributes) {
        try {
            Date date;
            String publicGoLiveAt = sponsorAttributes.getPublicGoLiveAt();
            // A missing date, or a parse that returns null, yields 0. Since 0 is never greater
            // than now, only the sponsor-only flag can then show the badge.
            Long timeMillis = (publicGoLiveAt == null || (date = TimeFormatCache.INSTANCE.getIsoFormat().parse(publicGoLiveAt)) == null) ? null : Long.valueOf(date.getTime());
            if (timeMillis != null) {
                return timeMillis.longValue();
            }
            return 0L;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void updateBadgeVisibility(SponsorAttributes sponsorAttributes, ConstraintLayout badgeLayout, long now, UserData userData) {
        boolean showBadge = false;
        // The badge appears for sponsor-only items and for items not yet public, but stays hidden
        // for premium members; 0 and 8 are View.VISIBLE and View.GONE.
        if (isSponsorOnly(sponsorAttributes) || getPublicGoLiveMillis(sponsorAttributes) > now) {
            // Premium members never see the badge.
            showBadge = !(userData != null && UserDataExtensionsKt.isPremiumMember(userData));
        }
        badgeLayout.setVisibility(showBadge ? 0 : 8);
    }

    public static final String getSponsorGoLiveText(SponsorAttributes sponsorAttributes) {
        try {
            Date date;
            String format;
            String sponsorGoLiveAt = sponsorAttributes.getSponsorGoLiveAt();
            // The date is formatted in the default locale's date style, and a missing date returns
            // an empty string.
            return (sponsorGoLiveAt == null || (date = TimeFormatCache.INSTANCE.getIsoFormat().parse(sponsorGoLiveAt)) == null || (format = DateFormat.getDateInstance().format(date)) == null) ? "" : format;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception is thrown unchanged. At call
        // sites T is inferred as an unchecked type, which lets callers write throw sneakyThrow(e)
        // without declaring it.
        throw (T) thrown;
    }
}
