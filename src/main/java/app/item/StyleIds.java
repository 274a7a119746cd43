package app.item;

/**
 * Resource ids (style) that callers read by name; each points at the app's resource.
 */
public abstract class StyleIds {
    public static int colorPickerTheme = R.style.ColorPickerTheme;
}
