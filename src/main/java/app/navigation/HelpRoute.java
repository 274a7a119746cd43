/*
 * Route for the Help screen; it carries nothing beyond its type.
 */
package app.navigation;

public final class HelpRoute extends Route2 {
    public HelpRoute() {
        super(null);
    }
}
