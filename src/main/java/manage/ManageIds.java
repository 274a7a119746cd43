package manage;

import com.zensavel.app.R;

/**
 * Resource ids (id) that callers read by name; each points at the app's resource.
 */
public abstract class ManageIds {
    public static int manage_account_delete_item = R.id.manage_account_delete_item;
    public static int manage_account_sign_out_item = R.id.manage_account_sign_out_item;
    public static int manage_account_toolbar = R.id.manage_account_toolbar;
}
