package app.persistence;

/** An Initializer that makes a new value for each entity. */
public interface ValueFactory extends Initializer {
}
