package app.persistence;

import app.mapping.EntityAttribute;

import providers.Provider;

/** Makes an attribute's collection for one entity, filled from the provider's object when there is one. */
public interface ContextualFactory {
  Object createCollection(EntityInstance affectedInstance, EntityAttribute attribute, Provider provider);
}
