/*
 * Holds eight color resource ids as literal integers in public static fields, which are not final
 * and so can be reassigned at run time.
 */
package app.resourceids;

public abstract class ColorIds {
    public static int colorAccent = 2131099751;
    public static int colorBackground = 2131100529;
    public static int colorDivider = 2131100545;
    public static int colorError = 2131100559;
    public static int colorOverlay = 2131100560;
    public static int colorPrimary = 2131100563;
    public static int colorSecondary = 2131100567;
    public static int colorSurface = 2131100590;
}
