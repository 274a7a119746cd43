/*
 * Nav item click event whose name property is always "mystuff_logout".
 */
package app.analytics.navigation;

public final class NavMystuffLogoutEvent extends NavItemEvent {
    public NavMystuffLogoutEvent() {
        super("mystuff_logout", null);
    }
}
