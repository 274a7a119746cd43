package app.persistence;

/** Reads and writes a primitive long on ref without boxing. */
public interface LongFieldAccessor extends UserItemsRepository {

  long getLong(Object ref);

  void setLong(Object ref, long value);

}
