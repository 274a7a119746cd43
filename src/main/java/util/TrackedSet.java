/*
 * Wraps a set and reports changes to a ChangeListener. add reports an item only when the wrapped
 * set really gained it, so adding a duplicate tells nothing. Removals are reported only through
 * the iterator, which AbstractSet's remove, removeAll and clear all use.
 */
package util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/** A set that tells its ChangeListener of each item added to or removed from the set it wraps. */
public class TrackedSet extends AbstractSet {
    private final Set set;
    private final ChangeListener listener;

    public TrackedSet(Set set, ChangeListener listener) {
        this.set = set;
        this.listener = listener;
    }

    @Override
    public boolean add(Object item) {
        boolean added = set.add(item);
        if (added) {
            listener.addItem(item);
        }
        return added;
    }

    @Override
    public Iterator iterator() {
        Iterator iterator = set.iterator();
        return new Iterator() {
            // The item last returned by next, which remove reports.
            private Object current;

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Object next() {
                return current = iterator.next();
            }

            @Override
            public void remove() {
                // The wrapped set is changed first; if its remove throws, for example before any
                // next call, nothing is reported.
                iterator.remove();
                listener.removeItem(current);
            }
        };
    }

    @Override
    public int size() {
        return set.size();
    }
}
