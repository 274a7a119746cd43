/*
 * Nav item click event whose name property is always "bottom_mystuff".
 */
package app.analytics.navigation;

public final class NavBottomMystuffEvent extends NavItemEvent {
    public NavBottomMystuffEvent() {
        super("bottom_mystuff", null);
    }
}
