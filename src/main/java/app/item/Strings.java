/*
 * Copies comment-screen string ids from the generated R.string into named static ints when the
 * class initialises, so Java callers reach them as Strings fields instead of through R.
 */
package app.item;

/**
 * Resource ids (string) that callers read by name; each points at the app's resource.
 */
public abstract class Strings {
    /**
     * The fields run in alphabetical order of their names, from cancelOption to
     * selectCommentOption.
     */
    public static int cancelOption = R.string.cancel_option;
    public static int commentMenuTitle = R.string.comment_menu_title;
    public static int deleteCommentOption = R.string.delete_comment_option;
    public static int deletedCommentMessage = R.string.deleted_comment_message;
    public static int editCommentOption = R.string.edit_comment_option;
    public static int otherCommentMenuTitleFormat = R.string.other_comment_menu_title_format;
    public static int parentHeaderDefault = R.string.parent_header_default;
    public static int parentOwnerFormat = R.string.parent_owner_format;
    public static int reportCommentOption = R.string.report_comment_option;
    public static int selectCommentOption = R.string.select_comment_option;
}
