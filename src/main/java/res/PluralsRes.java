package res;

/**
 * Resource ids (plurals) that callers read by name; each points at the app's resource.
 */
public abstract class PluralsRes {
    public static int episodes = R.plurals.episodes;
    public static int seasons = R.plurals.seasons;
}
