/*
 * Holds two string resource ids as integer literals.
 */
package app.ui3;

public abstract class StringRes {
    public static int string_7f1302bd = 2131952317;
    public static int string_7f1302be = 2131952318;
}
