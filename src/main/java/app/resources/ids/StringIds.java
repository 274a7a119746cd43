/*
 * One public static string id, held in a non-final field.
 */
package app.resources.ids;

public abstract class StringIds {
    public static int stringId = 2131952379;
}
