/*
 * Route for the Watchlist screen; it adds no fields or behaviour.
 */
package app.navigation;

public final class WatchlistRoute extends Route2 {
    public WatchlistRoute() {
        super(null);
    }
}
