package app.resourceids;

/**
 * These ids are mutable statics, so any class may overwrite them for every reader.
 */
public abstract class LayoutIds {
    public static int layout1 = 2131427411;
    public static int layout2 = 2131427413;
}
