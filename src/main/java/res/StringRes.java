package res;

/**
 * Resource ids (string) that callers read by name; each points at the app's resource.
 */
public abstract class StringRes {
    public static int invalid_email = R.string.invalid_email;
    public static int seasonsAndEpisodes = R.string.seasons_and_episodes;
    public static int selected_option_format = R.string.selected_option_format;
    public static int title_shows = R.string.title_shows;
    public static int title_videos = R.string.title_videos;
    public static int update_email = R.string.update_email;
}
