/*
 * Callable property exposing a getter that is itself a function linked back to its property.
 */
package app.reflect;

public interface Property extends Callable2 {
    Getter getGetter();

    public interface Accessor {
        Property getProperty();
    }

    public interface Getter extends KFunction, Accessor {
    }
}
