/*
 * Route for the Sign Up screen, carrying nothing beyond its type.
 */
package app.navigation;

public final class SignUpRoute extends Route2
{
    public SignUpRoute() {
        super(null);
    }
}
