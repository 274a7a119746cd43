/*
 * Holds the loading layout's resource id in a static, non-final field.
 */
package resourceid;

public abstract class LayoutIds {
   public static int loadingLayout = 2131558738;
}
