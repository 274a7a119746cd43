package res;

/**
 * Resource ids (menu) that callers read by name; each points at the app's resource.
 */
public abstract class MenuRes {
    public static int menu_save = R.menu.menu_save;
}
