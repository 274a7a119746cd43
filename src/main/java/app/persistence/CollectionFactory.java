/*
 * Builds the tracked collection for an entity attribute typed Set or List, acting both as a
 * contextual factory and as the attribute initializer. Each collection wraps a plain backing set
 * or list in a TrackedSet or TrackedList with a CollectionChangeTracker, so adds and removes mark
 * the attribute MODIFIED on the owning EntityInstance.
 */
package app.persistence;

import query.AutoplayController;

import app.mapping.EntityAttribute;

import util.TrackedList;
import util.TrackedSet;

import providers.Provider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CollectionFactory implements ContextualFactory, ValueFactory {

  @Override
  public Object createCollection(EntityInstance affectedInstance,
      EntityAttribute attribute,
      Provider provider) {
    Object collection;
    Class collectionType = attribute.getClassType();
    CollectionChangeTracker changeListener = new CollectionChangeTracker(affectedInstance, attribute);
    // When a provider is given, its controller fills the backing collection before it is wrapped.
    AutoplayController bridge = provider == null ? null : (AutoplayController) provider.get();
    if (collectionType == Set.class) {
      Set set;
      // When the attribute has a load converter, a LinkedHashSet is used so the set keeps
      // insertion order.
      if (attribute.getLoadConverter() == null) {
        set = new HashSet();
      } else {
        set = new LinkedHashSet();
      }
      if (bridge != null) {
        bridge.collectInto(set);
      }
      collection = new TrackedSet(set, changeListener);
    } else if (collectionType == List.class) {
      List ls = new ArrayList();
      if (bridge != null) {
        bridge.collectInto(ls);
      }
      collection = new TrackedList(ls, changeListener);
    } else {
      // Any other declared type, such as Map, fails here.
      throw new IllegalStateException("Unsupported collection type " + collectionType);
    }
    return attribute.getClassType().cast(collection);
  }

  @Override
  public Object initialize(EntityInstance affectedInstance, EntityAttribute attribute) {
    // There is no provider, so the collection starts empty.
    return createCollection(affectedInstance, attribute, null);
  }
}
