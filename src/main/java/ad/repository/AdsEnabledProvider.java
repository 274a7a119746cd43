package ad.repository;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import preferences.Preferences;

/**
 * Supplies the ads-enabled flag that gates every analytics event in AdRepository.
 */
final class AdsEnabledProvider extends Lambda implements Function0 {
    final Preferences rtPreferences;

    AdsEnabledProvider(Preferences preferences) {
        super(0);
        this.rtPreferences = preferences;
    }

    // Ads are reported as enabled regardless of the stored preference.
    @Override
    public final Boolean invoke() {
        return Boolean.TRUE;
    }
}
