/*
 * Nav item click event whose name property is always "mystuff_profile".
 */
package app.analytics.navigation;

public final class NavMystuffProfileEvent extends NavItemEvent {
    public NavMystuffProfileEvent() {
        super("mystuff_profile", null);
    }
}
