package app.cache;

import store.ClassCache;

/**
 * Stores nothing, so get2 always returns null and every lookup misses.
 */
public class NoOpClassCache implements ClassCache {
    @Override
    public void remove2(Class clazz, Object key) {
        // Nothing to do
    }

    @Override
    public Object get2(Class clazz, Object key) {
        return null;
    }

    @Override
    public void put2(Class clazz, Object key, Object value) {
        // Nothing to do
    }

    @Override
    public void clear() {
        // Nothing to do
    }
}
