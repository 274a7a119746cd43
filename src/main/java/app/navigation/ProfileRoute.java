/*
 * Route for the Profile screen; it carries no data of its own.
 */
package app.navigation;

public final class ProfileRoute extends Route2
{
    public ProfileRoute() {
        super(null);
    }
}
