/*
 * Nav item click event whose name property is always "top_cast".
 */
package app.analytics.navigation;

public final class NavTopCastEvent extends NavItemEvent {
    public NavTopCastEvent() {
        super("top_cast", null);
    }
}
