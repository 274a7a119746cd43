package app.item;

/**
 * Resource ids (string) that callers read by name; each points at the app's resource.
 */
public abstract class StringRes {
    public static int genericError = R.string.generic_error;
    public static int upsell_finished = R.string.upsell_finished;
    public static int upsell_unsupported = R.string.upsell_unsupported;
    public static int upsell_wait = R.string.upsell_wait;
}
