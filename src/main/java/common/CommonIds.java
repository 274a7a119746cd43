package common;

/**
 * Resource ids (id) that callers read by name; each points at the app's resource.
 */
public abstract class CommonIds {
    public static int item_title = R.id.item_title;
}
