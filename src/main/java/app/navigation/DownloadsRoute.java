/*
 * Route for the Downloads screen; it holds no data of its own.
 */
package app.navigation;

public final class DownloadsRoute extends Route2 {
    public DownloadsRoute() {
        super(null);
    }
}
