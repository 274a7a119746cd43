/*
 * Unboxed boolean get and set on a given object; EntityInstance and FieldAccessor cast attributes
 * to this type.
 */
package app.persistence;

public interface BooleanFieldAccessor extends UserItemsRepository {

  boolean getBoolean(Object ref);

  void setBoolean(Object ref, boolean value);

}
