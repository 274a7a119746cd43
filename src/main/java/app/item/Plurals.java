package app.item;

/**
 * Resource ids (plurals) that callers read by name; each points at the app's resource.
 */
public abstract class Plurals {
    public static int repliesCountPlural = R.plurals.replies_count_plural;
}
