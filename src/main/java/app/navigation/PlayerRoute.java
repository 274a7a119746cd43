/*
 * Route for the Player screen, with no fields or behaviour added.
 */
package app.navigation;

public final class PlayerRoute extends Route2 {
    public PlayerRoute() {
        super(null);
    }
}
