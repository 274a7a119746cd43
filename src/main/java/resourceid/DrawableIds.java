/*
 * Holds the placeholder image's drawable resource id in a static, non-final field.
 */
package resourceid;

public abstract class DrawableIds {
   public static int placeholderImage = 2131231402;
}
