package util;

/** Told of each item that a TrackedList or TrackedSet gains or loses. */
public interface ChangeListener {
    void addItem(Object item);

    void removeItem(Object item);
}
