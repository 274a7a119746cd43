/*
 * Nav item click event whose name property is always "top_store".
 */
package app.analytics.navigation;

public final class NavTopStoreEvent extends NavItemEvent {
    public NavTopStoreEvent() {
        super("top_store", null);
    }
}
