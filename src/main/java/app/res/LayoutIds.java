package app.res;

/**
 * Exposes the top titles item layout id as a static field.
 */
public abstract class LayoutIds {
    public static int layoutId = R.layout.top_titles_item;
}
