/*
 * Caches values per class and key while holding each value only through a weak reference, so the
 * cache never keeps a value reachable by itself. Each class gets its own ReferenceMap from key to
 * KeyedWeakReference, and every public method takes the lock on cacheByClass, which also guards
 * the unsynchronized ReferenceMap instances. Once the collector clears a value, its reference
 * lands on that map's queue and the entry is dropped on the next get or put for that class.
 */
package app.cache;

import io.requery.util.Objects;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakClassCache implements store.ClassCache {
    private final Map<Class<?>, ReferenceMap> cacheByClass = new HashMap<>();

    @Override
    public void remove2(Class clazz, Object key) {
        synchronized (cacheByClass) {
            // remove does not purge queued references, so cleared entries stay until a later get
            // or put on the same class.
            ReferenceMap referenceMap = (ReferenceMap) cacheByClass.get(clazz);
            if (referenceMap != null) {
                referenceMap.remove(key);
            }
        }
    }

    @Override
    public Object get2(Class clazz, Object key) {
        synchronized (cacheByClass) {
            ReferenceMap referenceMap = (ReferenceMap) cacheByClass.get(clazz);
            if (referenceMap == null) return null;
            // cast throws ClassCastException when the stored value is not an instance of clazz; a
            // cleared reference yields null, which casts without error.
            return clazz.cast(referenceMap.getValue(key));
        }
    }

    @Override
    public void put2(Class clazz, Object key, Object value) {
        Objects.requireNotNull(clazz);
        synchronized (cacheByClass) {
            ReferenceMap referenceMap = (ReferenceMap) cacheByClass.get(clazz);
            if (referenceMap == null) {
                // Maps are created lazily on the first put for a class, so a get before any put
                // returns null without allocating.
                cacheByClass.put(clazz, referenceMap = new ReferenceMap());
            }
            referenceMap.putValue(key, value);
        }
    }

    @Override
    public void clear() {
        synchronized (cacheByClass) {
            cacheByClass.clear();
        }
    }

    /**
     * Not thread-safe on its own; it is only ever touched while the cacheByClass lock is held.
     */
    private static class ReferenceMap extends HashMap<Object, Reference> {
        private final ReferenceQueue referenceQueue = new ReferenceQueue();

        /**
         * Removes weak references that have been garbage collected
         */
        private void expungeStaleEntries() {
            KeyedWeakReference reference;
            while ((reference = (KeyedWeakReference) referenceQueue.poll()) != null) {
                if (reference.get() == null) {
                    Object key = reference.getKey();
                    remove(key);
                }
            }
        }

        public Object getValue(Object key) {
            this.expungeStaleEntries();
            Reference reference = this.get(key);
            return reference == null ? null : reference.get();
        }

        public void putValue(Object key, Object value) {
            this.expungeStaleEntries();
            this.put(key, new KeyedWeakReference(key, value, referenceQueue));
        }
    }

    private static class KeyedWeakReference extends WeakReference {
        /**
         * The key is kept alongside the weak value so that, once the value is collected and the
         * reference is polled from the queue, the owning entry can be found and removed.
         */
        private final Object key;

        KeyedWeakReference(Object key, Object value, ReferenceQueue queue) {
            super(value, queue);
            Objects.requireNotNull(key);
            Objects.requireNotNull(value);
            this.key = key;
        }

        Object getKey() {
            return key;
        }
    }
}
