/*
 * Turns a sponsor's go-live timestamp into display text by parsing it with the shared ISO format
 * and then reformatting it with the shared date format from the same cache.
 */
package com.zensavel.android.core.coremodel.model.sponsor.extensions;

import app.time.TimeFormatCache;

import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes;

import java.util.Date;

public final class SponsorAttributesExtensionsKt {

    static public String getAvailableDisplayDate(SponsorAttributes sponsorAttributes) {
        try {
            String goLiveAt = sponsorAttributes.getSponsorGoLiveAt();
            if (goLiveAt != null) {
                // A string that does not fit the ISO pattern makes parse throw rather than return
                // a value.
                Date date = TimeFormatCache.INSTANCE.getIsoFormat().parse(goLiveAt);
                String formatted = null;
                if (date != null) {
                    formatted = TimeFormatCache.INSTANCE.getDateFormat().format(date);
                }
                if (formatted != null) {
                    return formatted;
                }
            }
            // A null timestamp, or a parse or format that yields null, gives the empty string.
            return "";
        } catch (Throwable throwable) {
            // Every failure, including the checked parse exception, leaves as the same exception
            // object, not wrapped, so callers get an exception instead of the empty string.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception (the parse failure) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
