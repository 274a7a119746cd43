package soundboard;

import com.zensavel.app.R;

/**
 * Resource ids (layout) that callers read by name; each points at the app's resource.
 */
public abstract class Layouts {
    public static int soundboardActivity = R.layout.soundboard_activity;
}
