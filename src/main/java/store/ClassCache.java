package store;

/**
 * A cache of values by class and key (the shape of requery's EntityCache), implemented by
 * app.cache.NoOpClassCache and app.cache.WeakClassCache.
 */
public interface ClassCache {
    void remove2(Class clazz, Object key);

    Object get2(Class clazz, Object key);

    void put2(Class clazz, Object key, Object value);

    void clear();
}
