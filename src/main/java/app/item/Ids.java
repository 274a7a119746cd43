package app.item;

/**
 * Resource ids (id) that callers read by name; each points at the app's resource.
 */
public abstract class Ids {
    public static int avatar = R.id.avatar;
    public static int message = R.id.message;
    public static int meta = R.id.meta;
    public static int moreOptions = R.id.more_options;
    public static int name = R.id.name;
    public static int parentAvatar = R.id.parent_avatar;
    public static int parentBody = R.id.parent_body;
    public static int repliesCount = R.id.replies_count;
    public static int repliesLabel = R.id.replies_label;
    public static int repliesLayout = R.id.replies_layout;
    public static int replyIcon = R.id.reply_icon;
}
