/*
 * Route for the Shows screen; it holds no fields of its own.
 */
package app.navigation;

public final class ShowsRoute extends Route2
{
    public ShowsRoute() {
        super(null);
    }
}
