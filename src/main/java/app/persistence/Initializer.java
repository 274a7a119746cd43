package app.persistence;

import app.mapping.EntityAttribute;

/** Gives an attribute's first value when the entity holds none. */
public interface Initializer {
  Object initialize(EntityInstance instance, EntityAttribute attribute);
}
