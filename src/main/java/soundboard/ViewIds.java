package soundboard;

import com.zensavel.app.R;

/**
 * Resource ids (id) that callers read by name; each points at the app's resource.
 */
public abstract class ViewIds {
    public static int container = R.id.container;
}
