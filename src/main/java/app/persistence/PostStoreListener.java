package app.persistence;

/** Told when an entity has been stored. */
public interface PostStoreListener {
  void onPostStore(Object entity);
}
