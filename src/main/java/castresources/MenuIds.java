package castresources;

import com.zensavel.app.R;

/**
 * Resource ids (menu) that callers read by name; each points at the app's resource.
 */
public abstract class MenuIds {
    public static int expandedControls = R.menu.expanded_controls;
}
