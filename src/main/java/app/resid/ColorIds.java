/*
 * Holds a single mutable static colour resource ID, colorPrimary.
 */
package app.resid;

public abstract class ColorIds {

    public static int colorPrimary = 2131952349;

}
