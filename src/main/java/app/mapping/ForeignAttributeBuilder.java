/*
 * Builder for attributes that hold a collection of a required element class, with a
 * CollectionFactory initializer set by default.
 */
package app.mapping;

import app.common.Preconditions;
import app.persistence.CollectionFactory;

public abstract class ForeignAttributeBuilder extends EntityAttributeBuilder {
    public ForeignAttributeBuilder(String name, Class declaringClass, Class elementClass) {
        super(name, declaringClass);
        this.elementClass = (Class) Preconditions.requireNotNull(elementClass);
        // Replaces any earlier initializer; a later setInitializer call can still replace this
        // one.
        this.setInitializer(new CollectionFactory());
    }
}
