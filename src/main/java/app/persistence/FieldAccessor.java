/*
 * Gathers attribute values into a fresh object from the metadata's instance supplier, then turns
 * that object into a result through getValue. Writes go through each attribute's mapped attribute,
 * not the referenced attribute that EntityInstance uses. The FieldState argument is ignored
 * because no state is kept. Double, float, short and byte writes throw
 * UnsupportedOperationException.
 */
package app.persistence;

import app.mapping.EntityAttribute;
import app.mapping.EntityMetadata;

public class FieldAccessor implements FieldSetter {
  private final Object target;
  private final EntityMetadata property;

  public FieldAccessor(EntityMetadata property) {
    // The object is made once per accessor, and every setter writes into it.
    this.target = property.getInstanceSupplier().get();
    this.property = property;
  }

  @Override
  public void setInt(EntityAttribute property, int value, FieldState state) {
    IntFieldAccessor accessor = (IntFieldAccessor) property.getMappedAttribute();
    accessor.setInt(target, value);
  }

  @Override
  public void setLong(EntityAttribute property, long value, FieldState state) {
    LongFieldAccessor accessor = (LongFieldAccessor) property.getMappedAttribute();
    accessor.setLong(target, value);
  }

  @Override
  public void setBoolean(EntityAttribute property, boolean value, FieldState state) {
    BooleanFieldAccessor accessor = (BooleanFieldAccessor) property.getMappedAttribute();
    accessor.setBoolean(target, value);
  }

  @Override
  public void setDouble(EntityAttribute property, double value, FieldState state) {
    // there is no accessor type for this primitive
    property.getMappedAttribute();
    throw new UnsupportedOperationException();
  }

  @Override
  public void setFloat(EntityAttribute property, float value, FieldState state) {
    property.getMappedAttribute();
    throw new UnsupportedOperationException();
  }

  @Override
  public void setShort(EntityAttribute property, short value, FieldState state) {
    property.getMappedAttribute();
    throw new UnsupportedOperationException();
  }

  @Override
  public void setByte(EntityAttribute property, byte value, FieldState state) {
    property.getMappedAttribute();
    throw new UnsupportedOperationException();
  }

  @Override
  public void setObject(EntityAttribute property, Object value, FieldState state) {
    property.getMappedAttribute().set(this.target, value);
  }

  public Object getValue() {
    // Each call applies the metadata's target provider to the target as it is filled at that
    // moment.
    return property.getTargetProvider().apply(target);
  }
}
