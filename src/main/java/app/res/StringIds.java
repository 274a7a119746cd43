package app.res;

/**
 * Exposes the app name string resource id as a static field.
 */
public abstract class StringIds {
    public static int stringId = R.string.app_name;
}
