/*
 * Two public static layout ids, held in non-final fields.
 */
package app.resources.ids;

public abstract class LayoutIds {
    public static int primaryLayoutId = 2131558688;
    public static int secondaryLayoutId = 2131558689;
}
