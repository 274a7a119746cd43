package res;

/**
 * Resource ids (style) that callers read by name; each points at the app's resource.
 */
public abstract class StyleRes {
    public static int app_theme = R.style.AppTheme;
}
