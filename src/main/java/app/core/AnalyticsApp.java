package app.core;

import analytics2.AnalyticsProvider;

/**
 * Implemented by the Application, which hands out the app-wide AnalyticsProvider; reached through
 * getAnalyticsApp in app.extensions. The getters under other names return the same provider.
 */
public interface AnalyticsApp {
    AnalyticsProvider analyticsProvider();

    default AnalyticsProvider getAnalyticsProvider() { return analyticsProvider(); }

    default AnalyticsProvider getAnalytics() { return analyticsProvider(); }

    default AnalyticsProvider analyticsManager() { return analyticsProvider(); }

    default AnalyticsProvider getAnalyticsManager() { return analyticsProvider(); }
}
