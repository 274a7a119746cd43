/*
 * Holds every mapping property of an entity attribute as package-private fields and exposes them
 * through read-only getters. EntityAttributeBuilder fills the fields through chained setters, and
 * CopiedEntityAttribute copies them into a separate instance on build. Identity rests only on the
 * name, class type and declaring type, which equals, hashCode and toString read. Two getters
 * derive their result instead of returning a field: getLength prefers the persisted type's size,
 * and getCascadeActions turns null into an empty set. The declaring type can still change after
 * build through setDeclaringType.
 */
package app.mapping;

import app.common.Preconditions;
import app.convert.Converter;
import app.element.AbstractMappedElement;
import app.element.Accessor;
import app.element.ElementKind;
import app.persistence.Initializer;
import app.persistence.PersistenceAttribute;
import app.property.PersistedType;
import app.property.PropertyHandler;

import java.util.Collections;
import java.util.Set;

abstract class AbstractEntityAttribute extends AbstractMappedElement implements MutableAttribute, AttributeMetadata {

    /**
     * Fields have package access and are not final, so builders in this package, such as
     * ForeignAttributeBuilder, can assign them directly.
     */
    EntityTypeModel entityType;
    Accessor accessor;
    boolean lazy;
    String alias;
    boolean cascading;
    boolean nullable;
    Converter converter;

    Cardinality cardinality;
    /**
     * Stays null until setCascadeActions runs; callers read it through getCascadeActions, which
     * never returns null.
     */
    Set cascadeActions;
    Class elementClass;
    boolean association;
    String sourceName;
    PersistedType persistedType;
    PersistenceAttribute mappedAttribute;
    Converter loadConverter;
    Class classType;
    boolean indexed;
    String columnName;
    PropertyHandler readHandler;
    PropertyHandler writeHandler;

    String name;
    Set indexes;
    boolean readOnly;
    Initializer initializer;
    boolean versioned;
    /**
     * Part of equals and hashCode, so changing it after the attribute sits in a hash-based set,
     * such as the one EntityTypeBuilder keeps, changes its hash.
     */
    Attribute declaringType;
    PersistenceAttribute referencedAttribute;
    boolean key;
    /**
     * Consulted by getLength only while persistedType is null.
     */
    Integer length;
    Converter storeConverter;
    boolean unique;
    String sequenceName;
    PersistenceAttribute inverseAttribute;

    Class targetClass;
    Class mappedClass;


    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        // Any EntityAttribute implementation can compare equal, not only subclasses of this class;
        // any other object gives false.
        if (o instanceof EntityAttribute) {
            EntityAttribute other = (EntityAttribute) o;
            equal = Preconditions.areEqual(name, other.getName())
                    && Preconditions.areEqual(classType, other.getClassType())
                    && Preconditions.areEqual(declaringType, other.getDeclaringType());
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal attributes get equal hashes.
        return Preconditions.hash(name, classType, declaringType);
    }

    @Override
    public String toString() {
        // With a declaring type named Person and the name email, the result is "Person.email";
        // without a declaring type it is just "email".
        if (getDeclaringType() == null) {
            return this.getName();
        } else {
            return getDeclaringType().getName() + "." + this.getName();
        }
    }

    @Override public ElementKind getElementKind() {
        return ElementKind.ATTRIBUTE;
    }

    @Override public Class getElementClass() {
        return elementClass;
    }

    @Override public Converter getLoadConverter() {
        return loadConverter;
    }

    @Override public String getColumnName() {
        return columnName;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    @Override public String getAlias() {
        return alias;
    }

    @Override public boolean isIndexed() {
        return indexed;
    }

    @Override public boolean isAssociation() {
        return association;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    @Override public Class getClassType() {
        return classType;
    }

    @Override public boolean isLazy() {
        return lazy;
    }

    @Override public PersistenceAttribute getInverseAttribute() {
        return inverseAttribute;
    }

    @Override public boolean isCascading() {
        return cascading;
    }

    @Override public Cardinality getCardinality() {
        return cardinality;
    }

    @Override public boolean isVersioned() {
        return versioned;
    }

    @Override public Integer getLength() {
        // The persisted type's size wins over the length field: a size of 255 with length 10
        // returns 255, and length is used only when persistedType is null.
        if (persistedType != null) {
            return persistedType.getPersistedSize();
        } else {
            return length;
        }
    }

    @Override public PropertyHandler getWriteHandler() {
        return writeHandler;
    }

    @Override public Initializer getInitializer() {
        return initializer;
    }

    @Override public boolean isUnique() {
        return unique;
    }

    @Override public Attribute getDeclaringType() {
        return declaringType;
    }

    @Override public PropertyHandler getReadHandler() {
        return readHandler;
    }

    /**
     * The only setter in this class; it lets an attribute built by CopiedEntityAttribute get its
     * declaring type after construction.
     */
    @Override public void setDeclaringType(Attribute type) {
        this.declaringType = type;
    }


    @Override public Accessor getAccessor() {
        return accessor;
    }

    @Override public PersistenceAttribute getReferencedAttribute() {
        return referencedAttribute;
    }

    @Override public boolean isNullable() {
        return nullable;
    }

    @Override public PersistedType getPersistedType() {
        return persistedType;
    }

    @Override public String getName() {
        return name;
    }

    @Override public Class getMappedClass() {
        return mappedClass;
    }

    @Override public EntityTypeModel getEntityType() {
        return entityType;
    }

    @Override public Converter getConverter() {
        return converter;
    }

    @Override public String getSourceName() {
        return sourceName;
    }

    @Override public Converter getStoreConverter() {
        return storeConverter;
    }

    @Override public PersistenceAttribute getMappedAttribute() {
        return mappedAttribute;
    }

    @Override public boolean hasCardinality() {
        // True exactly when a cardinality was set; no default cardinality exists.
        return cardinality != null;
    }

    @Override public boolean isKey() {
        return key;
    }

    @Override public boolean isReadOnly() {
        return readOnly;
    }

    @Override public Set getIndexes() {
        return indexes;
    }

    @Override public Set getCascadeActions() {
        // Turns an unset field into an empty set, so callers can iterate without a null check.
        return cascadeActions == null ? Collections.emptySet() : cascadeActions;
    }
}
