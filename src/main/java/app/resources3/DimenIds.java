/*
 * Dimension resource ids held as fixed integers in mutable static fields.
 */
package app.resources3;

public abstract class DimenIds {

    public static int dimenLargeMargin = 2131231188;
    public static int dimenMediumMargin = 2131231189;
    public static int dimenSmallMargin = 2131231190;
    public static int dimenTinyMargin = 2131231192;

}
