/*
 * Holds fixed integer resource ids for two layouts, kept as mutable static fields.
 */
package app.resources;

public abstract class LayoutIds {
    public static int activityLayout = 2131558570;

    public static int containerLayout = 2131558557;
}
