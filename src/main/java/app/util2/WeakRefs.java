/*
 * Wraps a value in a WeakReference, which does not keep it reachable.
 */
package app.util2;

import java.lang.ref.WeakReference;

public abstract class WeakRefs {
    public static final <T> WeakReference<T> weakRef(T t) {
        return new WeakReference<>(t);
    }
}
