package app.item;

/**
 * Resource ids (layout) that callers read by name; each points at the app's resource.
 */
public abstract class Layouts {
    public static int commentLayout = R.layout.comment_layout;
    public static int parentCommentLayout = R.layout.parent_comment_layout;
}
