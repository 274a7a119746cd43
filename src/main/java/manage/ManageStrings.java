package manage;

import com.zensavel.app.R;

/**
 * Resource ids (string) that callers read by name; each points at the app's resource.
 */
public abstract class ManageStrings {
    public static int delete_account = R.string.delete_account;
    public static int manage_account_title = R.string.manage_account_title;
}
