/*
 * Route for the History screen; only its type tells it apart.
 */
package app.navigation;

public final class HistoryRoute extends Route2 {
    public HistoryRoute() {
        super(null);
    }
}
