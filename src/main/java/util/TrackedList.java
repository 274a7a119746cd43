/*
 * Wraps a list and reports changes to a ChangeListener. Reads go straight to the wrapped list, and
 * each write changes that list before it tells the listener, so a write that throws reports
 * nothing. AbstractList builds add, clear and its iterators on these overrides, so they report
 * too.
 */
package util;

import java.util.AbstractList;
import java.util.List;

/** A list that tells its ChangeListener of each item added to or removed from the list it wraps. */
public class TrackedList extends AbstractList {
    private final List list;
    private final ChangeListener listener;

    public TrackedList(List list, ChangeListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Object set(int index, Object item) {
        Object old = list.set(index, item);
        // A replacement is reported as a removal of the old item, then an add of the new one, even
        // when both are the same object.
        listener.removeItem(old);
        listener.addItem(item);
        return old;
    }

    @Override
    public void add(int index, Object item) {
        list.add(index, item);
        listener.addItem(item);
    }

    @Override
    public Object remove(int index) {
        Object old = list.remove(index);
        listener.removeItem(old);
        return old;
    }
}
