package app.persistence;

/** Told when an entity has been inserted. */
public interface PostPersistListener {
  void onPostPersist(Object entity);
}
