package common;

/**
 * Resource ids (string) that callers read by name; each points at the app's resource.
 */
public abstract class CommonStrings {
    public static int sign_out = R.string.sign_out;
}
