/*
 * Wraps one entity object with its metadata and handles every read and write of its attributes.
 * Values go through accessors taken from each attribute's referenced attribute. A per-attribute
 * FieldState is kept on the entity through the attribute's inverse attribute; embeddable types
 * keep none. Reading a field still in FETCH state can call the registered FieldLoader, and the
 * attribute's initializer can fill a null field. Lifecycle callbacks go to a LifecycleNotifier
 * created on first use, and resolveValue derives and caches the entity's key from its id
 * attributes.
 */
package app.persistence;

import app.mapping.EntityAttribute;
import app.mapping.EntityMetadata;

import util.Preconditions;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class EntityInstance implements FieldSetter, LifecycleListener {
  private final Object entity;
  private final EntityMetadata metadata;
  /**
   * Fixed at construction. When true, no field state is read or written and the loader is never
   * called.
   */
  private final boolean embedded;
  /**
   * cachedValue holds the last resolveValue result. dirty is set once an association is written,
   * and it makes resolveValue recompute.
   */
  private Object cachedValue;
  private boolean dirty;
  private FieldLoader listener;
  private LifecycleNotifier notifier;

  public EntityInstance(Object entity, EntityMetadata metadata) {
    this.entity = entity;
    this.metadata = metadata;
    embedded = metadata.isEmbeddable();
  }

  /**
   * The value is set before its state is recorded, and markModified then flags association writes
   * so the key is recomputed.
   */
  public void storeValue(EntityAttribute attribute, Object value, FieldState state) {
    attribute.getReferencedAttribute().set(entity, value);
    this.updateFieldState(attribute, state);
    markModified(attribute);
  }

  public void updateFieldState(EntityAttribute attribute, FieldState state) {
    if (!embedded) {
      attribute.getInverseAttribute().set(entity, state);
    }
  }

  public boolean hasListener() {
    synchronized (getLock()) {
      return this.listener != null;
    }
  }

  /**
   * Until getNotifier is first called, lifecycle notifications go to LifecycleListener.NO_OP and
   * are dropped.
   */
  private LifecycleListener getListenerOrNoop() {
    return notifier == null ? LifecycleListener.NO_OP : notifier;
  }

  @Override
  public void notifyPostLoad() {
    getListenerOrNoop().notifyPostLoad();
  }

  @Override
  public void notifyPostPersist() {
    getListenerOrNoop().notifyPostPersist();
  }

  @Override
  public void notifyPostStore() {
    getListenerOrNoop().notifyPostStore();
  }

  @Override
  public void notifyPreUpdate() {
    getListenerOrNoop().notifyPreUpdate();
  }

  @Override
  public void notifyPreInsert() {
    getListenerOrNoop().notifyPreInsert();
  }

  public void clearListener() {
    synchronized (getLock()) {
      this.listener = null;
    }
  }

  /**
   * hasListener, setListener and clearListener all synchronize on this monitor.
   */
  public Object getLock() {
    return this;
  }

  public FieldState getFieldState(EntityAttribute attribute) {
    if (embedded) {
      return null;
    }

    // A missing state reads as FETCH, so an attribute that was never written counts as not yet
    // loaded.
    FieldState state = (FieldState) attribute.getInverseAttribute().get(entity);
    return state == null ? FieldState.FETCH : state;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof EntityInstance) {
      EntityInstance other = (EntityInstance) obj;
      // Equality needs the same entity class and equal values for every attribute without
      // cardinality; associations are ignored. Values are read without loading, but the
      // initializer can still fill a null FETCH field as a side effect.
      if (other.entity.getClass().equals(entity.getClass())) {
        for (EntityAttribute attribute : (Set<EntityAttribute>) metadata.getAttributes()) {
          if (!attribute.hasCardinality()) {
            if (!Preconditions.areEqual(this.getFieldValue(attribute, false), other.getFieldValue(attribute,
                false))) {
              return false;
            }
          }
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same attributes as equals, so equal instances hash alike. With two values hashing
    // to 5 and 7: 31*31 + 5 = 966, then 966*31 + 7 = 29953.
    int hashCode = 31;
    for (EntityAttribute attribute : (Set<EntityAttribute>) metadata.getAttributes()) {
      if (!attribute.hasCardinality()) {
        hashCode = hashCode * 31 + Preconditions.hashOf(getFieldValue(attribute, false));
      }
    }
    return hashCode;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(metadata.getName());
    builder.append(" [");
    int index = 0;
    // Unlike equals and hashCode, this lists every attribute in metadata order, associations
    // included.
    for (EntityAttribute attribute : (Set<EntityAttribute>) metadata.getAttributes()) {
      if (index > 0) {
        builder.append(", ");
      }
      Object value = getFieldValue(attribute, false);
      builder.append(value == null ? "null" : value.toString());
      index++;
    }
    builder.append("]");
    return builder.toString();
  }

  public void setListener(FieldLoader listener) {
    synchronized (getLock()) {
      this.listener = listener;
    }
  }

  public ListenerRegistry getNotifier() {
    if (notifier == null) {
      // Created on the first call and kept, so later calls return the same notifier.
      notifier = new LifecycleNotifier(entity);
    }
    return notifier;
  }

  @Override
  public void setInt(EntityAttribute property, int value, FieldState state) {
    IntFieldAccessor accessor = (IntFieldAccessor) property.getReferencedAttribute();
    accessor.setInt(entity, value);
    updateFieldState(property, state);
    markModified(property);
  }

  @Override
  public void setLong(EntityAttribute property, long value, FieldState state) {
    LongFieldAccessor accessor = (LongFieldAccessor) property.getReferencedAttribute();
    accessor.setLong(entity, value);
    updateFieldState(property, state);
    markModified(property);
  }

  @Override
  public void setBoolean(EntityAttribute property, boolean value, FieldState state) {
    BooleanFieldAccessor accessor = (BooleanFieldAccessor) property.getReferencedAttribute();
    accessor.setBoolean(entity, value);
    updateFieldState(property, state);
  }

  @Override
  public void setDouble(EntityAttribute property, double value, FieldState state) {
    // there is no accessor type for this primitive
    property.getReferencedAttribute();
    throw new UnsupportedOperationException();
  }

  @Override
  public void setFloat(EntityAttribute property, float value, FieldState state) {
    // Float, short and byte writes fail the same way, and no state is recorded.
    property.getReferencedAttribute();
    throw new UnsupportedOperationException();
  }

  @Override
  public void setShort(EntityAttribute property, short value, FieldState state) {
    property.getReferencedAttribute();
    throw new UnsupportedOperationException();
  }

  @Override
  public void setByte(EntityAttribute property, byte value, FieldState state) {
    property.getReferencedAttribute();
    throw new UnsupportedOperationException();
  }

  @Override
  public void setObject(EntityAttribute property, Object value, FieldState state) {
    property.getReferencedAttribute().set(entity, value);
    updateFieldState(property, state);
    markModified(property);
  }

  private FieldState loadFieldState(EntityAttribute attribute) {
    if (embedded) {
      return null;
    }

    // This returns the state read before loading, even when the loader runs, so callers still see
    // FETCH after a load.
    FieldState state = getFieldState(attribute);

    if (state == FieldState.FETCH) {
      FieldLoader loader = listener;
      if (loader != null) {
        loader.load(this.entity, this, attribute);
      }
    }
    return state;
  }

  private void markModified(EntityAttribute attribute) {
    // Only association writes affect the cached key. dirty is never cleared in this class, so once
    // it is set resolveValue recomputes on every call.
    if (attribute.isAssociation()) {
      this.dirty = true;
    }
  }

  // ****** Getters *******

  public boolean getBoolean(EntityAttribute attribute) {
    BooleanFieldAccessor accessor = (BooleanFieldAccessor) attribute.getReferencedAttribute();
    // just load the state
    this.loadFieldState(attribute);
    return accessor.getBoolean(entity);
  }

  public byte getByte(EntityAttribute attribute) {
    // there is no accessor type for this primitive
    attribute.getReferencedAttribute();
    // The state is loaded, which may call the loader, before the unsupported read throws.
    this.loadFieldState(attribute);
    throw new UnsupportedOperationException();
  }

  public double getDouble(EntityAttribute attribute) {
    attribute.getReferencedAttribute();
    this.loadFieldState(attribute);
    throw new UnsupportedOperationException();
  }

  public float getFloat(EntityAttribute attribute) {
    attribute.getReferencedAttribute();
    this.loadFieldState(attribute);
    throw new UnsupportedOperationException();
  }

  public int getInt(EntityAttribute attribute) {
    IntFieldAccessor accessor = (IntFieldAccessor) attribute.getReferencedAttribute();
    // just load the state
    this.loadFieldState(attribute);
    return accessor.getInt(entity);
  }

  public long getLong(EntityAttribute attribute) {
    LongFieldAccessor accessor = (LongFieldAccessor) attribute.getReferencedAttribute();
    // just load the state
    this.loadFieldState(attribute);
    return accessor.getLong(entity);
  }

  public short getShort(EntityAttribute attribute) {
    attribute.getReferencedAttribute();
    this.loadFieldState(attribute);
    throw new UnsupportedOperationException();
  }

  public EntityMetadata getPersister() {
    return metadata;
  }

  public Object getValueAllowingFetch(EntityAttribute attribute) {
    return getFieldValue(attribute, true);
  }

  public Object getFieldValue(EntityAttribute attribute, boolean fetchIfNull) {
    // With fetchIfNull true the field may be loaded through the listener; with false only the
    // stored state is read.
    FieldState state = fetchIfNull ? loadFieldState(attribute) : getFieldState(attribute);
    Object value = attribute.getReferencedAttribute().get(entity);
    if (value == null) {
      // A null value is initialized when the field is unloaded, and always for embeddables. The
      // result is stored with state FETCH, so the field still reads as unloaded even though it is
      // no longer null.
      if (state == FieldState.FETCH || embedded) {
        if (attribute.getInitializer() != null) {
          value = attribute.getInitializer().initialize(this, attribute);
          this.storeValue(attribute, value, FieldState.FETCH);
        }
      }
    }
    return value;
  }

  /**
   * Records the write as MODIFIED, unlike initializer stores, which keep FETCH.
   */
  public void setValueModified(EntityAttribute attribute, Object value) {
    storeValue(attribute, value, FieldState.MODIFIED);

  }

  public Object resolveValue() {
    // A null result is never treated as cached, so it is recomputed on each call.
    if (dirty || cachedValue == null) {
      // A single id attribute yields its value. More than one yields an IndexedEntityMap whose
      // slots follow the order of the id attributes. Otherwise the instance itself serves as the
      // key.
      if (metadata.getIdAttribute() != null) {
        cachedValue = resolveFieldValue(metadata.getIdAttribute());
      } else if (metadata.getIdAttributes().size() > 1) {
        AbstractMap valueMap = new LinkedHashMap(metadata.getIdAttributes().size());
        for (EntityAttribute idAttribute : (Set<EntityAttribute>) metadata.getIdAttributes()) {
          valueMap.put(idAttribute, resolveFieldValue(idAttribute));
        }
        cachedValue = new IndexedEntityMap(valueMap);
      } else {
        cachedValue = this;
      }
    }
    return cachedValue;
  }

  public Object resolveFieldValue(EntityAttribute attribute) {
    if (attribute.hasCardinality()) {
      // For an association the stored value is the referenced entity. The store converter names
      // which of that entity's attributes to return, and the value is read through the entity's
      // own EntityInstance. A null value or a missing instance gives null.
      EntityAttribute referenced = (EntityAttribute) attribute.getStoreConverter().get();
      Object value = getFieldValue(attribute, false);
      Object referencedValue = null;
      if (value != null) {
        EntityInstance instance =
            (EntityInstance) referenced.getDeclaringType().getInstanceGetter().apply(value);
        if (instance != null) {
          referencedValue = instance.getFieldValue(referenced, false);
        }
      }
      return referencedValue;
    } else {
      return getFieldValue(attribute, false);
    }
  }

}
