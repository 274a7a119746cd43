/*
 * Supplies the shared ChromecastManager.INSTANCE to ChromecastCoordinator's lazy holder, so every
 * coordinator ends up with the same manager object.
 */
package ui.cast;

import analytics2.AnalyticsProvider;
import com.zensavel.android.feature.chromecast.ChromecastManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class CastManagerFactory extends Lambda implements Function0 {
    CastManagerFactory(final AnalyticsProvider analyticsManager) {
        super(0);
        this.$analyticsManager = analyticsManager;
    }

    @Override
    public final ChromecastManager invoke() {
        return ChromecastManager.INSTANCE;

    }
    final AnalyticsProvider $analyticsManager;
}
