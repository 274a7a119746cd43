package uiresources;

import com.zensavel.app.R;

/**
 * Resource ids (color) that callers read by name; each points at the app's resource.
 */
public abstract class ColorIds {
    public static int colorDivider = R.color.color_divider;
}
