/*
 * Nav item click event whose name property is always "bottom_home".
 */
package app.analytics.navigation;

public final class NavBottomHomeEvent extends NavItemEvent {
    public NavBottomHomeEvent() {
        super("bottom_home", null);
    }
}
