/*
 * Property variant whose getter accessor is a function linked back to its property.
 */
package app.reflect;

public interface Property0 extends Property {
    Getter0 getGetterAccessor();

    public interface Getter0 extends KFunction, Property.Accessor {
    }
}
