/*
 * Nav item click event whose name property is always "bottom_rttv".
 */
package app.analytics.navigation;

public final class NavBottomRttvEvent extends NavItemEvent {
    public NavBottomRttvEvent() {
        super("bottom_rttv", null);
    }
}
