package app.persistence;

/** Reads and writes one attribute's value on an entity. */
public interface PersistenceAttribute {
  Object get(Object entity);

  void set(Object entity, Object value);
}
