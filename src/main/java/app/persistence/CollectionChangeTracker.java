package app.persistence;

import app.mapping.EntityAttribute;

import util.ChangeListener;
import util.Preconditions;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Records net changes to one collection attribute of owner. Recording an item on one side removes
 * a pending entry for it on the other side, and then neither list holds it.
 */
public class CollectionChangeTracker implements ChangeListener {
  private final EntityInstance owner;
  private final EntityAttribute property;
  private final Collection addedItems;
  private final Collection removedItems;

  CollectionChangeTracker(EntityInstance owner, EntityAttribute property) {
    this.owner = owner;
    this.property = property;
    this.addedItems = new ArrayList<>();
    this.removedItems = new ArrayList<>();
  }

  @Override
  public void addItem(Object item) {
    // Null items are rejected before either list is touched.
    Preconditions.requireNonNull(item);
    if (!removedItems.remove(item)) {
      // not in the list of removed items so append to the added. If the addition is unique update
      // the property status
      if (addedItems.add(item)) {
        // ArrayList.add always returns true, so every non-cancelling call updates the state again
        // and repeats are kept.
        owner.updateFieldState(this.property, FieldState.MODIFIED);
      }
    }
  }

  @Override
  public void removeItem(Object item) {
    Preconditions.requireNonNull(item);
    if (!addedItems.remove(item)) {
      // not in the list of added items so append to the removed and update the property status
      if (removedItems.add(item)) {
        owner.updateFieldState(this.property, FieldState.MODIFIED);
      }
    }
  }

  /**
   * Leaves the owner's field state unchanged.
   */
  public void clearChanges() {
    addedItems.clear();
    removedItems.clear();
  }

  /**
   * Returns the live list. Changes made through it alter what the tracker holds.
   */
  public Collection getAddedItems() {
    return addedItems;
  }

  public Collection getRemovedItems() {
    return removedItems;
  }
}
