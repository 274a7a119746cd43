/*
 * Declares a single query for types that report whether they can be dismissed.
 */
package app.container;

public interface Dismissable {
    boolean isDismissable();
}
