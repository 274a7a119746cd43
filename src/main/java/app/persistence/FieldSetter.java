/*
 * Each write passes the attribute, its new value and the FieldState to record with it.
 */
package app.persistence;

import app.mapping.EntityAttribute;

/** Writes an attribute's value and records its state. */
public interface FieldSetter {
  /**
   * The primitive overloads write values without boxing; setObject covers every other type.
   */
  void setInt(EntityAttribute property, int value, FieldState state);

  void setLong(EntityAttribute property, long value, FieldState state);

  void setBoolean(EntityAttribute property, boolean value, FieldState state);

  void setDouble(EntityAttribute property, double value, FieldState state);

  void setFloat(EntityAttribute property, float value, FieldState state);

  void setShort(EntityAttribute property, short value, FieldState state);

  void setByte(EntityAttribute property, byte value, FieldState state);

  void setObject(EntityAttribute property, Object value, FieldState state);
}
