/*
 * Decides whether a marketing banner is currently shown as a popup or a splash screen. Both checks
 * parse the go-live and expiry strings with the shared API date format, require the current time
 * to lie strictly between them and compare the display type exactly; they differ only in the
 * expected type string. Parse failures are rethrown unchecked.
 */
package app.ui2;

import com.zensavel.android.core.coremodel.model.marketing.banner.MarketingBannerAttributes;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import app.time.TimeFormatCache;

public abstract class MarketingBanners {
    public static final boolean isPopupActive(final MarketingBannerAttributes marketingBannerAttributes) {
        try {
            boolean isLive;
            boolean notExpired;
            Intrinsics.checkNotNullParameter(marketingBannerAttributes, "<this>");
            long currentTimeMillis = System.currentTimeMillis();
            TimeFormatCache timeFormatCache = TimeFormatCache.instance;
            Date goLiveDate = timeFormatCache.getApiDateFormat().parse(marketingBannerAttributes.getGoLiveAt());
            if (goLiveDate == null) {
                // The fallback date is made after the clock read, so a null go-live time makes the
                // banner not live.
                goLiveDate = new Date();
            }
            Date expiresDate = timeFormatCache.getApiDateFormat().parse(marketingBannerAttributes.getExpiresAt());
            if (expiresDate == null) {
                expiresDate = new Date();
            }
            // Both bounds are strict: a banner whose go-live time equals the current millisecond
            // is not yet live, and one expiring at that millisecond is expired.
            if (currentTimeMillis - goLiveDate.getTime() > 0) {
                isLive = true;
            } else {
                isLive = false;
            }
            if (expiresDate.getTime() - currentTimeMillis > 0) {
                notExpired = true;
            } else {
                notExpired = false;
            }
            // Example: go-live 10:00, expiry 12:00, now 11:00 and display type popup give true;
            // any other type string, including a different letter case, gives false.
            if (Intrinsics.areEqual(marketingBannerAttributes.getDisplayType(), "popup") && isLive && notExpired) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final boolean isSplashScreenActive(final MarketingBannerAttributes marketingBannerAttributes) {
        try {
            boolean isLive;
            boolean notExpired;
            Intrinsics.checkNotNullParameter(marketingBannerAttributes, "<this>");
            long currentTimeMillis = System.currentTimeMillis();
            TimeFormatCache timeFormatCache = TimeFormatCache.instance;
            // Same fallbacks and strict bounds as isPopupActive.
            Date goLiveDate = timeFormatCache.getApiDateFormat().parse(marketingBannerAttributes.getGoLiveAt());
            if (goLiveDate == null) {
                goLiveDate = new Date();
            }
            Date expiresDate = timeFormatCache.getApiDateFormat().parse(marketingBannerAttributes.getExpiresAt());
            if (expiresDate == null) {
                expiresDate = new Date();
            }
            if (currentTimeMillis - goLiveDate.getTime() > 0) {
                isLive = true;
            } else {
                isLive = false;
            }
            if (expiresDate.getTime() - currentTimeMillis > 0) {
                notExpired = true;
            } else {
                notExpired = false;
            }
            // Only the exact string splash_screen matches.
            if (Intrinsics.areEqual(marketingBannerAttributes.getDisplayType(), "splash_screen") && isLive && notExpired) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows the date parser's checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
