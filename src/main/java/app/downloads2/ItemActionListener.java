/*
 * Two no-argument callbacks, one for an item's primary action and one for its secondary action.
 */
package app.downloads2;

public interface ItemActionListener {
    void onPrimaryAction();

    void onSecondaryAction();
}
