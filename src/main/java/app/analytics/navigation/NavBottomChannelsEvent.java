/*
 * Nav item click event whose name property is always "bottom_channels".
 */
package app.analytics.navigation;

public final class NavBottomChannelsEvent extends NavItemEvent {
    public NavBottomChannelsEvent() {
        super("bottom_channels", null);
    }
}
