/*
 * Nav item click event whose name property is always "top_search".
 */
package app.analytics.navigation;

public final class NavTopSearchEvent extends NavItemEvent {
    public NavTopSearchEvent() {
        super("top_search", null);
    }
}
