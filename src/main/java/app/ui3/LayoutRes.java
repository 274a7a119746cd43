/*
 * Holds two layout resource ids as integer literals.
 */
package app.ui3;

public abstract class LayoutRes {
    public static int layout_7f0d006d = 2131558509;
    public static int layout_7f0d006e = 2131558510;
}
