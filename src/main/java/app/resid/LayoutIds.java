package app.resid;

/**
 * Public non-final statics, so any code can reassign these values at run time.
 */
public abstract class LayoutIds {
    public static int layoutMain = 2131558553;
    public static int layoutDetail = 2131558593;
}
