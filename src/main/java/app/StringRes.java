package app;

/**
 * Resource ids (string) that callers read by name; each points at the app's resource.
 */
public abstract class StringRes {
    public static int auto_play_off = R.string.auto_play_off;
    public static int auto_play_on = R.string.auto_play_on;
}
