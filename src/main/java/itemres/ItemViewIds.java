package itemres;

import com.zensavel.app.R;

/**
 * Resource ids (id) that callers read by name; each points at the app's resource.
 */
public abstract class ItemViewIds {
    public static int card = R.id.card;
    public static int description = R.id.description;
    public static int meta = R.id.meta;
    public static int subtitle = R.id.subtitle;
    public static int title = R.id.title;
}
