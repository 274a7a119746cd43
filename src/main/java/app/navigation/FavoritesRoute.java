/*
 * Route for the Favorites screen, with no data or behaviour added.
 */
package app.navigation;

public final class FavoritesRoute extends Route2 {
    public FavoritesRoute() {
        super(null);
    }
}
