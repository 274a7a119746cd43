/*
 * Holds two style resource ids in public, reassignable static fields.
 */
package app.styles;

public abstract class StyleIds {
    public static int labelStyleId = 2131952346;
    public static int captionStyleId = 2131952347;
}
