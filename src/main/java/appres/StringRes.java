package appres;

import com.zensavel.app.R;

/**
 * Resource ids (string) that callers read by name; each points at the app's resource.
 */
public abstract class StringRes {
    public static int tab_episodes = R.string.tab_episodes;
    public static int tab_title_series = R.string.tab_title_series;
}
