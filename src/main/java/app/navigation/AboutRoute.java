/*
 * Route for the About screen; it adds no fields or behaviour.
 */
package app.navigation;

public final class AboutRoute extends Route2 {
    public AboutRoute() {
        super(null);
    }
}
