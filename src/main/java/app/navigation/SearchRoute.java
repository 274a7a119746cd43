/*
 * Route for the Search screen, with no data or behaviour added.
 */
package app.navigation;

public final class SearchRoute extends Route2
{
    public SearchRoute() {
        super(null);
    }
}
