package resources;

/**
 * Resource ids (string) that callers read by name; each points at the app's resource.
 */
public abstract class StringRes {
    public static int store_title = R.string.store_title;
}
