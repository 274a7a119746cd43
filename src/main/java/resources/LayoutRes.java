package resources;

/**
 * Resource ids (layout) that callers read by name; each points at the app's resource.
 */
public abstract class LayoutRes {
    public static int fragment_notifications = R.layout.fragment_notifications;
}
