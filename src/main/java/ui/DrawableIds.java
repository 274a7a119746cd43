package ui;

import com.zensavel.app.R;

/**
 * Resource ids (drawable) that callers read by name; each points at the app's resource.
 */
public abstract class DrawableIds {
    public static int landscapeRes = R.drawable.landscape_res;
    public static int portraitRes = R.drawable.portrait_res;
}
