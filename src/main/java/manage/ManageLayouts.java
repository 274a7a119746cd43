package manage;

import com.zensavel.app.R;

/**
 * Resource ids (layout) that callers read by name; each points at the app's resource.
 */
public abstract class ManageLayouts {
    public static int fragment_manage_account = R.layout.fragment_manage_account;
}
