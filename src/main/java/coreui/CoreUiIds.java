package coreui;

/**
 * Resource ids (id) that callers read by name; each points at the app's resource.
 */
public abstract class CoreUiIds {
    public static int tab_layout = R.id.tab_layout;
    public static int view_pager = R.id.view_pager;
}
