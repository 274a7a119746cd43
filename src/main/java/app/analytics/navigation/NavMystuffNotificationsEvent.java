/*
 * Nav item click event whose name property is always "mystuff_notifications".
 */
package app.analytics.navigation;

public final class NavMystuffNotificationsEvent extends NavItemEvent {
    public NavMystuffNotificationsEvent() {
        super("mystuff_notifications", null);
    }
}
