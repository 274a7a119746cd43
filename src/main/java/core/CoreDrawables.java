package core;

import com.zensavel.app.R;

/**
 * Resource ids (drawable) that callers read by name; each points at the app's resource.
 */
public abstract class CoreDrawables {
    public static int ic_back = R.drawable.ic_back;
}
