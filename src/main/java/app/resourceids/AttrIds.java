/*
 * Holds three literal attribute resource ids in public static fields that are not final.
 */
package app.resourceids;

public abstract class AttrIds {
    public static int attrMaxWidth = 2130772014;
    public static int attrMinWidth = 2130772016;
    public static int attrPadding = 2130772017;
}
