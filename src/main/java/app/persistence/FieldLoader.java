package app.persistence;

import app.mapping.EntityAttribute;

/** Loads an attribute that is not yet loaded into its entity. */
public interface FieldLoader {
  void load(Object entity, EntityInstance instance, EntityAttribute attribute);
}
