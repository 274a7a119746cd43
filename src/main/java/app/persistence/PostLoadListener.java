package app.persistence;

/** Told when an entity has been loaded. */
public interface PostLoadListener {
  void onPostLoad(Object entity);
}
