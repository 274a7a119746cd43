/*
 * Nav item click event whose name property is always "mystuff_settings".
 */
package app.analytics.navigation;

public final class NavMystuffSettingsEvent extends NavItemEvent {
    public NavMystuffSettingsEvent() {
        super("mystuff_settings", null);
    }
}
