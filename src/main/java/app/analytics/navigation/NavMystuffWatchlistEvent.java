/*
 * Nav item click event whose name property is always "mystuff_watchlist".
 */
package app.analytics.navigation;

public final class NavMystuffWatchlistEvent extends NavItemEvent {
    public NavMystuffWatchlistEvent() {
        super("mystuff_watchlist", null);
    }
}
