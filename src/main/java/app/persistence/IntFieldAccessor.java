package app.persistence;

/** Reads and writes a primitive int on ref without boxing. */
public interface IntFieldAccessor extends UserItemsRepository {

  int getInt(Object ref);

  void setInt(Object ref, int value);

}
