/*
 * Route for the Login screen; it holds no fields of its own.
 */
package app.navigation;

public final class LoginRoute extends Route2
{
    public LoginRoute() {
        super(null);
    }
}
