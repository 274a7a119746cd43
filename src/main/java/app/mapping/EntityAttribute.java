/*
 * Read-only view of an attribute's mapping properties: identity, column and storage details,
 * relationship settings, converters and property handlers.
 */
package app.mapping;

import app.convert.Converter;
import app.element.Accessor;
import app.persistence.Initializer;
import app.persistence.PersistenceAttribute;
import app.property.PersistedType;
import app.property.PropertyHandler;

import java.util.Set;

public interface EntityAttribute {
    Class getElementClass();

    EntityTypeModel getEntityType();

    Accessor getAccessor();

    boolean isLazy();

    String getAlias();

    boolean isCascading();

    boolean isNullable();

    Converter getConverter();

    boolean isIndexed();

    String getColumnName();

    boolean isAssociation();

    /**
     * AbstractEntityAttribute returns an empty set here instead of null.
     */
    Set getCascadeActions();

    Class getClassType();

    PersistedType getPersistedType();

    PersistenceAttribute getReferencedAttribute();

    PersistenceAttribute getMappedAttribute();

    Converter getLoadConverter();

    Cardinality getCardinality();

    /**
     * AbstractEntityAttribute takes this from the persisted type's size when one is set.
     */
    Integer getLength();

    String getName();

    Attribute getDeclaringType();

    PropertyHandler getReadHandler();

    PersistenceAttribute getInverseAttribute();

    boolean isReadOnly();

    Initializer getInitializer();

    boolean isVersioned();

    PropertyHandler getWriteHandler();

    /**
     * AbstractEntityAttribute returns true exactly when getCardinality is non-null.
     */
    boolean hasCardinality();

    String getSourceName();

    boolean isUnique();

    Set getIndexes();

    Converter getStoreConverter();

    Class getMappedClass();

    boolean isKey();
}
