package app.ui4;

/**
 * Resource ids (attr) that callers read by name; each points at the app's resource.
 */
public abstract class ThemeAttrs {
    public static int backgroundColor = R.attr.background_color;
    public static int contrastEnabled = R.attr.contrast_enabled;
    public static int lightColor = R.attr.light_color;
    public static int overlayColor = R.attr.overlay_color;
}
