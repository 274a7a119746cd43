/*
 * Route for the Settings screen; only its type tells it apart.
 */
package app.navigation;

public final class SettingsRoute extends Route2
{
    public SettingsRoute() {
        super(null);
    }
}
