/*
 * Builds attribute definitions through chained setters that write the shared
 * AbstractEntityAttribute fields and return the builder itself. The constructor fixes the name and
 * declaring class, and build() copies the current state into a separate CopiedEntityAttribute. The
 * builder can be changed and built again, and each build copies whatever the fields hold at that
 * moment. Properties with no setter here, such as the element class, are assigned directly by
 * subclasses like ForeignAttributeBuilder.
 */
package app.mapping;

import java.util.Arrays;
import java.util.EnumSet;

import app.common.Preconditions;
import app.convert.Converter;
import app.persistence.Initializer;
import app.persistence.PersistenceAttribute;
import app.property.CascadeAction;
import app.property.PersistedType;
import app.property.PropertyHandler;

public class EntityAttributeBuilder extends AbstractEntityAttribute {
    public EntityAttributeBuilder(String name, Class declaringClass) {
        // The name and declaring class pass through Preconditions.requireNotNull before they are
        // stored.
        this.name = (String) Preconditions.requireNotNull(name);
        // The declaring class is stored as classType and also used to look up the entity type
        // model, so both come from the same class.
        this.entityType = EntityTypeModel.of(this.classType = (Class) Preconditions.requireNotNull(declaringClass));
    }

    public EntityAttributeBuilder setCardinality(Cardinality cmt) {
        this.cardinality = cmt;
        return this;
    }

    public EntityAttributeBuilder setCascadeActions(CascadeAction... cascades) {
        // With no arguments, EnumSet.copyOf throws IllegalArgumentException, because an empty list
        // gives it no enum type to work from; a null element throws NullPointerException. Each
        // call replaces the earlier set.
        this.cascadeActions = EnumSet.copyOf(Arrays.asList(cascades));
        return this;
    }

    public EntityAttributeBuilder setPersistedType(PersistedType column) {
        this.persistedType = column;
        return this;
    }

    public EntityAttributeBuilder setReadHandler(PropertyHandler getter) {
        this.readHandler = getter;
        return this;
    }

    public EntityAttributeBuilder setNullable(boolean nullable) {
        this.nullable = nullable;
        return this;
    }

    public EntityAttributeBuilder setCascading(boolean cascading) {
        this.cascading = cascading;
        return this;
    }

    public EntityAttributeBuilder setInitializer(Initializer initializer) {
        this.initializer = initializer;
        return this;
    }

    public EntityAttributeBuilder setAssociation(boolean association) {
        this.association = association;
        return this;
    }

    public EntityAttributeBuilder setKey(boolean key) {
        this.key = key;
        return this;
    }

    public EntityAttributeBuilder setConverter(Converter converter) {
        this.converter = converter;
        return this;
    }

    public EntityAttributeBuilder setVersioned(boolean versioned) {
        this.versioned = versioned;
        return this;
    }

    public EntityAttributeBuilder setReferencedAttribute(PersistenceAttribute referencedAttribute) {
        this.referencedAttribute = referencedAttribute;
        return this;
    }

    public EntityAttributeBuilder setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
        return this;
    }

    public EntityAttributeBuilder setInverseAttribute(PersistenceAttribute inverseAttribute) {
        this.inverseAttribute = inverseAttribute;
        return this;
    }

    public EntityAttributeBuilder setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }

    public EntityAttributeBuilder setStoreConverter(Converter storeConverter) {
        this.storeConverter = storeConverter;
        return this;
    }

    /**
     * Stored as mappedClass, which ImmutableEntityType uses as a second lookup key for this
     * attribute.
     */
    public EntityAttributeBuilder setMappedClass(Class elementType) {
        this.mappedClass = elementType;
        return this;
    }

    public EntityAttributeBuilder setIndexed(boolean indexed) {
        this.indexed = indexed;
        return this;
    }

    public EntityAttributeBuilder setWriteHandler(PropertyHandler writeHandler) {
        this.writeHandler = writeHandler;
        return this;
    }

    public MutableAttribute build() {
        // A later setter call on this builder does not change an attribute already built, except
        // through the Set objects the two share.
        return new CopiedEntityAttribute(this);
    }
}
