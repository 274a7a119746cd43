package app.item;

/**
 * Resource ids (drawable) that callers read by name; each points at the app's resource.
 */
public abstract class Drawables {
    public static int defaultAvatar = R.drawable.default_avatar;
}
