/*
 * Keeps four string resource ids in static, non-final fields, each named for its use.
 */
package resourceid;

public abstract class StringIds {
   public static int errorTitle = 2131951938;
   public static int errorMessage = 2131951939;
   public static int retryLabel = 2131952241;
   public static int cancelLabel = 2131952367;
}
