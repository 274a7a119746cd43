/*
 * Nav item click event whose name property is always "mystuff_downloads".
 */
package app.analytics.navigation;

public final class NavMystuffDownloadsEvent extends NavItemEvent {
    public NavMystuffDownloadsEvent() {
        super("mystuff_downloads", null);
    }
}
