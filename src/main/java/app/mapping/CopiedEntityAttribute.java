/*
 * Gives build() a separate attribute whose field values are read from the builder's getters at
 * build time.
 */
package app.mapping;

final class CopiedEntityAttribute extends AbstractEntityAttribute {

    CopiedEntityAttribute(EntityAttributeBuilder builder) {
        // Every field except declaringType is copied; that one starts out null and is set later
        // with setDeclaringType.
        this.mappedAttribute = builder.getMappedAttribute();
        this.cardinality = builder.getCardinality();
        // getCascadeActions yields an empty set when none were set, so this field is never null.
        // The Set objects for cascade actions and indexes are shared with the builder, not copied.
        this.cascadeActions = builder.getCascadeActions();
        this.classType = builder.getClassType();
        this.sourceName = builder.getSourceName();
        this.persistedType = builder.getPersistedType();
        this.alias = builder.getAlias();
        this.columnName = builder.getColumnName();
        this.readHandler = builder.getReadHandler();
        this.elementClass = builder.getElementClass();
        this.indexes = builder.getIndexes();
        this.initializer = builder.getInitializer();
        this.nullable = builder.isNullable();
        this.cascading = builder.isCascading();
        this.lazy = builder.isLazy();
        this.association = builder.isAssociation();
        this.readOnly = builder.isReadOnly();
        this.key = builder.isKey();
        this.versioned = builder.isVersioned();
        this.unique = builder.isUnique();
        this.indexed = builder.isIndexed();
        // getLength resolves the value, so when a persisted type is set the copy stores the
        // persisted size in its length field, not the builder's raw length.
        this.length = builder.getLength();
        this.targetClass = builder.getTargetClass();
        this.converter = builder.getConverter();
        this.name = builder.getName();
        this.loadConverter = builder.getLoadConverter();
        this.accessor = builder.getAccessor();
        this.entityType = builder.getEntityType();
        this.referencedAttribute = builder.getReferencedAttribute();
        this.sequenceName = builder.getSequenceName();
        this.inverseAttribute = builder.getInverseAttribute();
        this.storeConverter = builder.getStoreConverter();
        this.mappedClass = builder.getMappedClass();
        this.writeHandler = builder.getWriteHandler();
    }

}
